package com.norrador.www.norrador.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one SharedPreferences file, opened by APP.onCreate; what is written here outlives a restart.
 */
public class SPUtils {
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getSharedPreferences("norrador", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        // init must have run first, because sp stays null until then. A missing key gives null.
        return sp.getString(key, null);
    }

    // a null value removes the key
    public static void putString(String key, String value) {
        // apply writes to disk in the background, but reads see the new value at once.
        sp.edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
