/*
 * Sends SDK messages to the Android log under one shared tag.
 */
package com.ralrotia.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "BelvaZo";

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
