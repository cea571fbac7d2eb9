package com.zenderen.android.util;

import android.app.Application;
import android.content.Context;

/**
 * Holds the Application set at app start, for code that has no Context of its own.
 */
public class ApplicationContext {
    public static Application application;

    public static Context getApplicationContext() {
        return application;
    }
}
