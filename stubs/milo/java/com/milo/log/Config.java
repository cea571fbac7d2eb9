// Stands in for the milo log SDK's com.milo.log.Config (not served by a registry): where queued
// event logs are uploaded and under which app name.
package com.milo.log;

public class Config {
    /** Upload address of the log service; a setting, so it can point at a local server. */
    public static String URL_LOG_UPDATE = "https://log.app.example/log/update";
    public static final String LOG_APP_NAME = "motorfans";
}
