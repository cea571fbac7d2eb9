/*
 * Tracks which activities exist by adding each one to a shared list when it is created and
 * removing it when it is destroyed, and answers lookups by exact class from that list. register
 * has to run before the first activity is created, or the earlier activities never enter the list.
 */
package com.ralrarix.motorfans.common.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities alive in the app, collected through the application's lifecycle callbacks.
 */
public class ActivityCollector {
    /**
     * Kept in creation order, holding each activity until its destroy callback; the callbacks and
     * the lookups use it without any locking.
     */
    private static final List<Activity> activities = new ArrayList<>();

    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) { activities.add(activity); }
            public void onActivityDestroyed(Activity activity) { activities.remove(activity); }
            public void onActivityStarted(Activity activity) { }
            public void onActivityResumed(Activity activity) { }
            public void onActivityPaused(Activity activity) { }
            public void onActivityStopped(Activity activity) { }
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
        });
    }

    public static boolean isActivityExist(Class<? extends Activity> clz) {
        return find(clz) != null;
    }

    /** The live activity of that class, or null. */
    public static <T extends Activity> T find(Class<T> clz) {
        for (Activity activity : activities) {
            // Matches the exact class only, so a subclass does not count, and it skips activities
            // that are already finishing.
            if (activity.getClass() == clz && !activity.isFinishing()) return clz.cast(activity);
        }
        return null;
    }

    /** The live activities of that class, oldest first. */
    public static <T extends Activity> List<T> findAll(Class<T> clz) {
        List<T> found = new ArrayList<>();
        for (Activity activity : activities) {
            if (activity.getClass() == clz && !activity.isFinishing()) found.add(clz.cast(activity));
        }
        return found;
    }
}
