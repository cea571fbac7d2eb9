/*
 * Keeps the last location fix in one shared instance that requests read.
 */
package com.ralrarix.motorfans.util;

import com.amap.api.maps.model.LatLng;

/**
 * The user's last known location, kept for requests that send it.
 */
public class LocationManager {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final LocationManager INSTANCE = new LocationManager();
    private LatLng latestLatLng;

    public static LocationManager getInstance() {
        return INSTANCE;
    }

    /**
     * The last fix, or null when there was none.
     */
    public LatLng getLatestLatLngFromCache() {
        // Returns whatever was set last; nothing here fetches a fix.
        return latestLatLng;
    }

    public void setLatestLatLng(LatLng latLng) {
        latestLatLng = latLng;
    }
}
