/*
 * Flips through the views of a MarqueeFactory and reports a tap on the view currently shown.
 * setMarqueeFactory links the two both ways: the factory calls refresh on later data, and refresh
 * copies the factory's views in as children, so the child index matches the data index.
 */
package com.ralrarix.motorfans.ui.widget.marquee;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

/**
 * Lines that flip one after another; a tap reports the shown line.
 */
public class SimpleMarqueeView<T> extends ViewFlipper {

    public interface OnItemClickListener<V, T> {
        void onItemClickListener(V view, T data, int position);
    }

    private MarqueeFactory<? extends View, T> factory;
    private OnItemClickListener<TextView, T> listener;

    public SimpleMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sets the time between flips to 3000 ms.
        setFlipInterval(3000);
        setOnClickListener(v -> {
            int i = getDisplayedChild();
            // The index check guards against a shown child that has no data item.
            if (listener != null && factory != null && i < factory.data.size()) {
                // Casts the shown view to TextView, so a listener requires the factory to produce
                // TextViews.
                listener.onItemClickListener((TextView) getCurrentView(), factory.data.get(i), i);
            }
        });
    }

    public void setMarqueeFactory(MarqueeFactory<? extends View, T> factory) {
        this.factory = factory;
        // Links back to this view so that the factory's setData calls refresh.
        factory.marqueeView = this;
        refresh();
    }

    public void setOnItemClickListener(OnItemClickListener<TextView, T> listener) {
        this.listener = listener;
    }

    void refresh() {
        // Clears the children first so that the views are not added twice. This runs only after a
        // factory is set.
        removeAllViews();
        for (View v : factory.views) addView(v);
    }
}
