// Stands in for JPush's cn.jpush.android.api.JPushInterface (JPush SDK, not served by a
// registry): a plain push stand-in that only records that it was started.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static final String TAG = "JPushInterface";
    private static boolean inited;

    public static void init(Context context) {
        inited = true;
        Log.d(TAG, "init " + context.getPackageName());
    }

    public static boolean isInited() {
        return inited;
    }

    public static void reportNotificationOpened(Context context, String msgId, byte romType) {
        Log.d(TAG, "reportNotificationOpened " + msgId + " rom " + romType);
    }
}
