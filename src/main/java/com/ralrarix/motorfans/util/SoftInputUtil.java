/*
 * Hides the soft keyboard by asking the input method service to close input for the window that
 * holds the given view.
 */
package com.ralrarix.motorfans.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The soft keyboard.
 */
public class SoftInputUtil {

    /** Hides the keyboard of the window the view is in. */
    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 sends a plain hide request for that window.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
