/*
 * Builds a focusable popup holding a dark TextView with white text and shows it below an anchor
 * once the anchor's message queue runs; tapping the tip dismisses it.
 */
package com.ralrarix.motorfans.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A one-line tip shown under an anchor view; a tap closes it.
 */
public class GuideView {
    private final PopupWindow popup;
    private final View anchor;
    private final int yOffset;

    /** gravity: Gravity bits of where the tip sits on the anchor (kept for the caller's sake) */
    public GuideView(Activity activity, String text, View anchor, int gravity, int yOffset) {
        TextView tip = new TextView(activity);
        tip.setText(text);
        tip.setBackgroundColor(0xCC000000);
        tip.setTextColor(0xFFFFFFFF);
        // Padding is half the vertical offset, so yOffset 20 gives 10 pixels on every side.
        int pad = yOffset / 2;
        tip.setPadding(pad, pad, pad, pad);
        // The true argument makes the popup focusable.
        popup = new PopupWindow(tip, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        tip.setOnClickListener(v -> popup.dismiss());
        this.anchor = anchor;
        this.yOffset = yOffset;
    }

    public void show(Activity activity) {
        // Posting waits until the anchor's message queue runs, after any pending layout; the
        // finishing check skips showing over an activity that is closing.
        anchor.post(() -> {
            if (!activity.isFinishing()) popup.showAsDropDown(anchor, 0, yOffset);
        });
    }
}
