// Stands in for the milo log SDK's com.milo.log.MemoryInfo (not served by a registry): the device
// and app facts sent with each log upload.
package com.milo.log;

import android.content.Context;
import android.os.Build;

import com.milo.log.util.MemoryUtil;

public class MemoryInfo {
    private static final MemoryInfo instance = new MemoryInfo();
    static Context context;

    public static MemoryInfo getInstance() {
        return instance;
    }

    public static void attach(Context c) {
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    public String getDeviceId() {
        return context == null ? "" : MemoryUtil.getDeviceId(context);
    }

    public String getPlantform() {
        return "android";
    }

    public String getChannel() {
        return "local";
    }

    public String getClient() {
        return Build.MODEL;
    }

    public String getOs() {
        return String.valueOf(Build.VERSION.RELEASE);
    }

    public String getVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
