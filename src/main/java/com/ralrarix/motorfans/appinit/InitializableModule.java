/*
 * Contract for start-up setup: a single call that receives the Application.
 */
package com.ralrarix.motorfans.appinit;

import android.app.Application;

/**
 * A part of the app set up once at start.
 */
public interface InitializableModule {
    void initialize(Application application);
}
