/*
 * Gives callers one shared EnergySignApi, held in a static Singleton that getApi reads from.
 */
package com.ralrarix.motorfans.mine.api;

import com.zenderen.android.util.Singleton;

import energysign.EnergySignApiSingleton;

public class EnergySignApiManager {
    public static final Singleton<EnergySignApi> apiSingleton = new EnergySignApiSingleton();

    public static EnergySignApi getApi() {
        return apiSingleton.get();
    }
}
