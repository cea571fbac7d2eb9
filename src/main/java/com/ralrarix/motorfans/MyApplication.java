/*
 * Sets up the app once per process when Android creates the Application object. It first records
 * itself as the global instance and application context, then registers the activity collector and
 * initializes the LitePal database. Next it runs four initializers, each through
 * getInstance().initialize, in a fixed order, and last starts the log and ad services.
 */
package com.ralrarix.motorfans;

import com.ralrarix.motorfans.common.utils.ActivityCollector;

import android.app.Application;

import com.zenderen.android.util.ApplicationContext;
import com.ralrarix.motorfans.appinit.impl.JpushInitializer;
import com.ralrarix.motorfans.appinit.impl.MtaTencentInitializer;
import com.ralrarix.motorfans.appinit.impl.OkhttpInitializer;
import com.ralrarix.motorfans.appinit.impl.ParadigmInitializer;
import com.ralrarix.motorfans.modules.log.UpdateLogAndCtrService;
import com.ralrarix.motorfans.service.FetchAdService;

import org.litepal.LitePal;

/**
 * The application class. It keeps the one instance and the channel name that the initializers
 * read once, and sets up the app's parts at start.
 */
public class MyApplication extends Application {
    /**
     * Set only in onCreate, so getInstance returns null for any call made before onCreate has run.
     */
    private static MyApplication instance;

    /**
     * volatile makes a write on one thread visible to reads on others.
     */
    public static volatile boolean hasReadChannel = false;
    public static String channelName;
    public static final Object lock = new Object();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so every later step in onCreate can already reach the instance.
        instance = this;
        ApplicationContext.application = this;
        ActivityCollector.register(this);
        LitePal.initialize(this);
        OkhttpInitializer.getInstance().initialize(this);
        JpushInitializer.getInstance().initialize(this);
        ParadigmInitializer.getInstance().initialize(this);
        MtaTencentInitializer.getInstance().initialize(this);
        UpdateLogAndCtrService.startUpdateLogService(this);
        FetchAdService.startFetchAdvertisement(this);
    }
}
