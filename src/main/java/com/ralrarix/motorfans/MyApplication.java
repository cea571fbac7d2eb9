package com.ralrarix.motorfans;

import android.app.Application;

/**
 * The application class. It keeps the one instance and the channel name that the initializers
 * read once.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    public static volatile boolean hasReadChannel = false;
    public static String channelName;
    public static final Object lock = new Object();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
