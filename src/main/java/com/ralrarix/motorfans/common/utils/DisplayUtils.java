/*
 * Converts dp to pixels with the context's density, and sets views' visibility or takes them out
 * of their parent.
 */
package com.ralrarix.motorfans.common.utils;

import android.content.Context;
import android.view.View;

/**
 * Screen units and view visibility.
 */
public class DisplayUtils {

    public static int convertDpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: 3dp at density 1.5 gives 4.5, which rounds to 5.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static void setVisibility(int visibility, View... views) {
        for (View view : views) {
            // Null views are skipped.
            if (view != null) view.setVisibility(visibility);
        }
    }

    /** Takes the view out of its parent, if it has one. */
    public static void removeParent(View view) {
        if (view.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
    }
}
