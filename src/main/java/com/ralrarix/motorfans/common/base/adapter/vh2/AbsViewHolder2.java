/*
 * Base for the rows of RvAdapter2. It binds the subclass's annotated views when the holder is
 * built and declares IViewHolder's setData for the subclass to fill.
 */
package com.ralrarix.motorfans.common.base.adapter.vh2;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import osp.leobert.android.pandora.rv.IViewHolder;

/**
 * Row view holder of the Pandora lists: binds its views (ButterKnife) and shows one data item.
 */
public abstract class AbsViewHolder2<T> extends RecyclerView.ViewHolder implements IViewHolder<T> {

    public AbsViewHolder2(View itemView) {
        super(itemView);
        // itemView must already be inflated, and this holder is the binding target.
        ButterKnife.bind(this, itemView);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    @Override
    public abstract void setData(T data);
}
