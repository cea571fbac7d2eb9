// Stands in for Walle's com.meituan.android.walle.WalleChannelReader (not served by a registry):
// an apk here carries no channel block, so the default is returned.
package com.meituan.android.walle;

import android.content.Context;

/**
 * Ignores context and never reads the apk, whereas Walle returns any channel it finds written into
 * the apk.
 */
public final class WalleChannelReader {
    public static String getChannel(Context context, String defaultChannel) {
        return defaultChannel;
    }
}
