// Stands in for the milo log SDK's com.milo.log.util.MemoryUtil (not served by a registry): a
// device id kept for the app (Android id, else a random id saved once).
package com.milo.log.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.milo.log.MemoryInfo;

import java.util.UUID;

public class MemoryUtil {
    private static String deviceId;

    public static synchronized String getDeviceId(Context context) {
        if (deviceId == null) {
            MemoryInfo.attach(context);
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(id)) {
                SharedPreferences sp = context.getSharedPreferences("milo_log", Context.MODE_PRIVATE);
                id = sp.getString("device_id", null);
                if (id == null) {
                    id = UUID.randomUUID().toString();
                    sp.edit().putString("device_id", id).apply();
                }
            }
            deviceId = id;
        }
        return deviceId;
    }
}
