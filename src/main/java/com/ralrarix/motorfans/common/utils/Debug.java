/*
 * Wraps android.util.Log at debug, info and error level, with a fixed tag for the forms that take
 * only a message.
 */
package com.ralrarix.motorfans.common.utils;

import android.util.Log;

/**
 * Log shortcuts; the one-argument forms use the "MotorFans" tag.
 */
public class Debug {
    public static final String TAG = "MotorFans";

    public static void d(String tag, String msg) {
        // String.valueOf logs a null message as the text null.
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
