// Stands in for Tencent MTA's com.tencent.stat.StatService (MTA SDK, not served by a registry): a
// plain analytics stand-in that starts without sending anything.
package com.tencent.stat;

import android.app.Application;
import android.content.Context;

public class StatService {
    private static boolean started;

    public static boolean startStatService(Context context, String appKey, String sdkVersion) throws MtaSDkException {
        if (context == null) {
            throw new MtaSDkException("context is null");
        }
        started = true;
        return true;
    }

    public static boolean isStarted() {
        return started;
    }

    /**
     * Empty here, unlike MTA, which registers callbacks to track activities.
     */
    public static void registerActivityLifecycleCallbacks(Application application) {
    }
}
