/*
 * Turns a data list into marquee views and keeps both lists index-aligned, so position i in views
 * shows data item i. SimpleMarqueeView reads these lists directly and is redrawn from them
 * whenever the data is set.
 */
package com.ralrarix.motorfans.ui.widget.marquee;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the item views of a marquee from its data.
 */
public abstract class MarqueeFactory<V extends View, T> {
    protected final Context mContext;
    /**
     * These fields are package-private so that SimpleMarqueeView can read them; each views entry
     * belongs to the data entry at the same index.
     */
    final List<V> views = new ArrayList<>();
    final List<T> data = new ArrayList<>();
    /**
     * Set by SimpleMarqueeView.setMarqueeFactory; data set before that is shown when the factory
     * is attached.
     */
    SimpleMarqueeView<T> marqueeView;

    public MarqueeFactory(Context context) {
        mContext = context;
    }

    protected abstract V generateMarqueeItemView(T data);

    public void setData(List<T> list) {
        data.clear();
        views.clear();
        // A null list leaves both lists empty, which clears the marquee.
        if (list != null) {
            data.addAll(list);
            for (T item : list) views.add(generateMarqueeItemView(item));
        }
        // Once attached, the marquee shows the new views at once.
        if (marqueeView != null) marqueeView.refresh();
    }
}
