/*
 * Reads and writes boolean flags in one private preferences file named config; a key that was
 * never written reads as false.
 */
package com.app.ads.nearme.gamecenter;

import android.content.Context;

/**
 * Flags kept in the app's SharedPreferences.
 */
public class SpUtils {
    private static final String NAME = "config";

    public static boolean getBoolean(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply() updates the in-memory value at once and writes to disk later.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
