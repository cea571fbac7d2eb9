/*
 * Shared single instance that builds absolute paths inside the application's cache directory,
 * taking the context from ApplicationContext.
 */
package com.ralrarix.motorfans.util.storage;

import com.zenderen.android.util.ApplicationContext;

import java.io.File;

/**
 * The app's folders on the device.
 */
public class StoragePathManager {
    private static final StoragePathManager INSTANCE = new StoragePathManager();

    public static StoragePathManager getInstance() {
        return INSTANCE;
    }

    /** A file of that name in the app's cache folder. */
    public String getCacheFilePath(String fileName) {
        // Only builds the path; the file is neither created nor checked.
        return new File(ApplicationContext.getApplicationContext().getCacheDir(), fileName).getAbsolutePath();
    }
}
