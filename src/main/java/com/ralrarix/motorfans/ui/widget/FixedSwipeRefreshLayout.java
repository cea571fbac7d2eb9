/*
 * Replaces SwipeRefreshLayout's own look into its child with a flag that the page keeps up to
 * date. The pull-to-refresh gesture starts only when that flag is false.
 */
package com.ralrarix.motorfans.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * SwipeRefreshLayout whose "can the child scroll up" answer is set from outside, for content it
 * cannot see into (a sticky header over a pager).
 */
public class FixedSwipeRefreshLayout extends SwipeRefreshLayout {
    /**
     * Starts as false, so until it is set a pull always starts a refresh.
     */
    private boolean canChildScrollUp;

    public FixedSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanChildScrollUp(boolean canChildScrollUp) {
        this.canChildScrollUp = canChildScrollUp;
    }

    @Override
    public boolean canChildScrollUp() {
        return canChildScrollUp;
    }
}
