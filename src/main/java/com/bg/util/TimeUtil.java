/*
 * Tests whether two millisecond timestamps fall on the same local calendar day in the default time
 * zone.
 */
package com.bg.util;

import java.util.TimeZone;

public class TimeUtil {
    public static final long MILLIS_IN_DAY = 1000 * 60 * 60 * 24;
    public static final int SECONDS_IN_DAY = 60 * 60 * 24; 
    
    public static boolean isSameDayOfMillis(final long a, final long b) {
        final long diff = a - b;
        // The range check rejects pairs a day or more apart before any time zone lookup is done.
        return diff < MILLIS_IN_DAY
            && diff > -MILLIS_IN_DAY
            && toDay(a) == toDay(b);
    }
    
    private static long toDay(long millis) {
        return (millis + TimeZone.getDefault().getOffset(millis)) / MILLIS_IN_DAY;
}
}
