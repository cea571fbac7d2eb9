// Stands in for OPPO push's com.coloros.mcssdk.PushService (mcssdk, not served by a registry): the
// service the OPPO push channel delivers messages to; a plain stand-in that accepts them.
package com.coloros.mcssdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.coloros.mcssdk.mode.AppMessage;
import com.coloros.mcssdk.mode.CommandMessage;
import com.coloros.mcssdk.mode.SptDataMessage;

/**
 * Nothing here calls the processMessage overloads; mcssdk's service hands each message it receives
 * to them.
 */
public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void processMessage(Context context, CommandMessage message) {
    }

    public void processMessage(Context context, SptDataMessage message) {
    }

    public void processMessage(Context context, AppMessage message) {
    }
}
