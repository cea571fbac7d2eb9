/*
 * Builds the page view for each banner item; AutoLooperBanner calls it once per item when it is
 * given data.
 */
package com.ralrarix.motorfans.ui.widget.banner;

import android.content.Context;
import android.view.View;

/**
 * Makes the page view of each banner item.
 */
public abstract class BannerFactory<T> {
    protected final Context context;

    public BannerFactory(Context context) {
        this.context = context;
    }

    public abstract View createBannerView(int type, T data);
}
