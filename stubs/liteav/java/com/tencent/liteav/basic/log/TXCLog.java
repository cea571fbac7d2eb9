// Stands in for Tencent LiteAV's com.tencent.liteav.basic.log.TXCLog (not served by a registry):
// writes to Android's log.
package com.tencent.liteav.basic.log;

import android.util.Log;

public class TXCLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
