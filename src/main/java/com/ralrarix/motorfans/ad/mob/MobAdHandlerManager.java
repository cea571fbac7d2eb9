/*
 * A single shared instance caches one Loader per ad point and type pair, so repeated calls for the
 * same pair get the same Loader. The activity argument plays no part in choosing or building the
 * loader.
 */
package com.ralrarix.motorfans.ad.mob;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Mob ad SDK's loaders (no ad network here): one loader per ad point and unit,
 * which never has an ad ready.
 */
public class MobAdHandlerManager {
    private static final MobAdHandlerManager INSTANCE = new MobAdHandlerManager();
    private final Map<String, Loader> loaders = new HashMap<>();

    public static MobAdHandlerManager getInstance() {
        return INSTANCE;
    }

    /**
     * synchronized, so two threads asking for a new key cannot each create and store their own
     * Loader.
     */
    public synchronized Loader getLoader(String adPoint, Activity activity, String modAdType) {
        // For example, "home" and "big" give "home_big"; a null part shows up as "null" in the
        // key.
        String key = adPoint + "_" + modAdType;
        Loader loader = loaders.get(key);
        if (loader == null) {
            loader = new Loader();
            loaders.put(key, loader);
        }
        return loader;
    }

    public static class Loader {
        /**
         * Always false.
         */
        public boolean hasPlaceHolder() {
            return false;
        }
    }
}
