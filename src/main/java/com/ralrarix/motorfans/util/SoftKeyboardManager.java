/*
 * Adds a global-layout listener to a root view's tree when constructed and removes that same
 * listener in destroy, so the caller hears about every layout pass of the window in between.
 */
package com.ralrarix.motorfans.util;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches a window's layout for the soft keyboard; destroy stops watching.
 */
public class SoftKeyboardManager {
    private final View root;
    private final ViewTreeObserver.OnGlobalLayoutListener listener;

    public SoftKeyboardManager(View root, ViewTreeObserver.OnGlobalLayoutListener listener) {
        this.root = root;
        this.listener = listener;
        // Registration happens in the constructor, so the listener stays attached until destroy is
        // called.
        root.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    public void destroy() {
        root.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }
}
