/*
 * Exposes one shared MotorSplashApi, held by a MotorSplashApiSingleton, through the static getApi
 * accessor.
 */
package com.ralrarix.motorfans.modules.splash.api;

import splashapi.MotorSplashApiSingleton;

import com.zenderen.android.util.Singleton;

public class MotorSplashApiManager {

    public static final Singleton<MotorSplashApi> apiSingleton = new MotorSplashApiSingleton();

    public static MotorSplashApi getApi(){
        return apiSingleton.get();
    }
}
