/*
 * Base for ListView adapters that read from one list, whose subclasses supply the row views.
 * Counting, item lookup and ids come from that list. clearData empties the list itself and
 * refreshes the view.
 */
package com.ralrarix.motorfans.common.ui.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over one list of items; subclasses make the rows.
 */
public abstract class SingleDataSetListAdapter<T> extends BaseAdapter {
    protected List<T> mData;
    protected Context mContext;

    public SingleDataSetListAdapter(List<T> mData, Context mContext) {
        // A null list becomes an empty ArrayList, so getCount gives 0 and clearData has a list to
        // clear. Otherwise the caller's own list is kept, and clearData empties it too.
        this.mData = mData == null ? new ArrayList<T>() : mData;
        this.mContext = mContext;
    }

    public Context getContext() {
        return mContext;
    }

    public List<T> getmData() {
        return mData;
    }

    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        // Out-of-range positions such as -1 or size() return null instead of throwing.
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row's position is its id, so ids are not stable when rows are added or removed.
        return position;
    }
}
