/*
 * Base for the rows of RvAdapter. The constructor binds the subclass's annotated view fields, and
 * setData shows one item.
 */
package com.ralrarix.motorfans.common.base.adapter.vh;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import osp.leobert.android.pandora.rv.IViewHolder;

/**
 * Row view holder that shows one data item.
 */
public abstract class AbsViewHolder<T> extends RecyclerView.ViewHolder implements IViewHolder<T> {
    public AbsViewHolder(View itemView) {
        super(itemView);
        // Binding happens before the subclass constructor body runs, so the bound fields can be
        // used there.
        ButterKnife.bind(this, itemView);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public abstract void setData(T data);
}
