// Stands in for Tencent MTA's com.tencent.stat.StatConfig (MTA SDK, not served by a registry):
// the settings the analytics stand-in keeps.
package com.tencent.stat;

public class StatConfig {
    private static String installChannel;
    private static boolean autoActivityLifecycleStat;

    public static void setInstallChannel(String channel) {
        installChannel = channel;
    }

    public static String getInstallChannel() {
        return installChannel;
    }

    public static void setAntoActivityLifecycleStat(boolean enable) {
        autoActivityLifecycleStat = enable;
    }
}
