/*
 * Sends a debug message to android.util.Log, logging null as the text null.
 */
package com.ralrarix.motorfans.common.utils;

import android.util.Log;

/**
 * Log shortcuts.
 */
public class LogUtils {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
