/*
 * A horizontal scroller over one inner LinearLayout. Items are added to and cleared from that
 * layout, not the scroll view itself.
 */
package com.ralrarix.motorfans.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A row of item views that scrolls sideways.
 */
public class CustomerHorizonScrollview extends HorizontalScrollView {
    private final LinearLayout container;

    public CustomerHorizonScrollview(Context context) {
        this(context, null);
    }

    public CustomerHorizonScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new LinearLayout(context);
        // HorizontalScrollView takes one direct child, so all items go into this row, which lays
        // out horizontally by default.
        addView(container);
    }

    public void addItemView(View view) {
        container.addView(view);
    }

    public void clearAllView() {
        container.removeAllViews();
    }
}
