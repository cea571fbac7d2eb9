/*
 * A single shared instance caches one Loader per ad point and unit, so repeated calls for the same
 * pair get the same Loader.
 */
package com.ralrarix.motorfans.ad.mtg;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Mtg ad SDK's loaders (no ad network here): one loader per ad point and unit,
 * which never has an ad ready.
 */
public class MtgAdHandlerManager {
    private static final MtgAdHandlerManager INSTANCE = new MtgAdHandlerManager();
    private final Map<String, Loader> loaders = new HashMap<>();

    public static MtgAdHandlerManager getInstance() {
        return INSTANCE;
    }

    /**
     * synchronized, so concurrent requests for a new key store only one Loader.
     */
    public synchronized Loader getLoader(String adPoint, String unitId) {
        // For example, "feed" and "u1" give the key "feed_u1".
        String key = adPoint + "_" + unitId;
        Loader loader = loaders.get(key);
        if (loader == null) {
            loader = new Loader();
            loaders.put(key, loader);
        }
        return loader;
    }

    public static class Loader {
        public boolean hasPlaceHolder() {
            // Always false.
            return false;
        }
    }
}
