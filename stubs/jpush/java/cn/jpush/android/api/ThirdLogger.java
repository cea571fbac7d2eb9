// Stands in for JPush's cn.jpush.android.api.ThirdLogger (JPush SDK, not served by a registry):
// debug log of the third-party push channels.
package cn.jpush.android.api;

import android.util.Log;

public class ThirdLogger {
    public static void dd(String tag, String msg) {
        Log.d(tag, msg);
    }
}
