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
    private static final List<Activity> activities = new ArrayList<>();

    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { activities.add(a); }
            public void onActivityDestroyed(Activity a) { activities.remove(a); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        });
    }

    public static boolean isActivityExist(Class<? extends Activity> clz) {
        return find(clz) != null;
    }

    /** The live activity of that class, or null. */
    public static <T extends Activity> T find(Class<T> clz) {
        for (Activity activity : activities) {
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
