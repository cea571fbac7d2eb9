/*
 * Abstract data holder for NineImageSetView. Subclasses supply each item's url, the context Glide
 * loads with and the look of an item without a url, and setDatas pushes new data to the linked
 * view.
 */
package com.ralrarix.motorfans.view.nineimg;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * The images of a NineImageSetView: the data, and how each one shows (its url, or the look of an
 * image without one).
 */
public abstract class NineImageSetViewAdapter<T> {
    private List<T> datas;
    /**
     * Set by NineImageSetView.setAdapter; while it is null, setDatas only stores the list.
     */
    NineImageSetView<T> view;

    public NineImageSetViewAdapter(List<T> datas) {
        this.datas = datas;
    }

    public List<T> getDatas() {
        return datas;
    }

    /** Shows the new data in the view this adapter is set on. */
    public void setDatas(List<T> datas) {
        this.datas = datas;
        if (view != null) {
            view.bindImages();
        }
    }

    public abstract String getUrl(T data);

    public abstract Context getViewContext();

    public abstract void onSetImageEmpty(ImageView image, T data);
}
