/*
 * Stores and reads string values in a private SharedPreferences file named by CACHE_HEAD, reached
 * through the MainActivity singleton; a missing key reads back as an empty string.
 */
package com.bg.util;

import android.content.Context;
import android.content.SharedPreferences;

import demo.MainActivity;

public class LocalStorage {
	private static String CACHE_HEAD = "cache";
	
	public static String getItem(String key) {
		SharedPreferences cache = MainActivity.getInstance().getSharedPreferences(CACHE_HEAD, Context.MODE_PRIVATE);
		return cache.getString(key, "");
	}
	
	public static void saveItem(String key, String value) {
		// commit() writes synchronously, so a getItem call made after this returns sees the new
		// value.
		MainActivity.getInstance().getSharedPreferences(CACHE_HEAD, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
