/*
 * Base ListView adapter for the pull-to-refresh list screens. It holds the rows in a public list
 * that the list controllers reach through getData, clearData and appendData. Subclasses supply
 * getView.
 */
package com.ralrarix.motorfans.common.ui.ptr;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over a list of rows, as the pull-to-refresh list controllers need it.
 */
public abstract class BasePtrLoadMoreListAdapter<T> extends BaseAdapter implements PtrLoadMoreListAdapterAction<T> {

    public List<T> mDataList = new ArrayList<>();

    public String getLogTag() {
        return getClass().getSimpleName();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public T getItem(int position) {
        // Unlike SingleDataSetListAdapter, an out-of-range position throws
        // IndexOutOfBoundsException from ArrayList.get instead of returning null.
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public List<T> getData() {
        return mDataList;
    }

    @Override
    public void clearData() {
        // Does not notify the list, so a refresh can clear and then append and get a single redraw
        // from appendData.
        mDataList.clear();
    }

    @Override
    public void appendData(List<T> data) {
        // A null page adds nothing but still notifies, so a preceding clearData becomes visible.
        if (data != null) {
            mDataList.addAll(data);
        }
        notifyDataSetChanged();
    }
}
