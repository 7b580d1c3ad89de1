// Stand-in for the TopOn (AnyThink) ad SDK: why an ad failed.
package com.anythink.core.api;

public class AdError {
    private final String desc;

    public AdError(String desc) {
        this.desc = desc;
    }

    /** Returns the error text: the app logs what it returns. */
    public String printStackTrace() {
        return desc;
    }

    @Override
    public String toString() {
        return desc;
    }
}
