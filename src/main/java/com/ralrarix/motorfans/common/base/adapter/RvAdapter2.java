/*
 * Follows the same flow as RvAdapter but over the Pandora library's DataSet. Type, holder creation
 * and count all go to the set, and binding goes through getDataByIndex.
 */
package com.ralrarix.motorfans.common.base.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * RecyclerView adapter over a Pandora data set: view types and holders come from the set's
 * data-to-view-holder relations, each item binds itself to its holder.
 */
public class RvAdapter2<T extends DataSet> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final T dataSet;

    public RvAdapter2(T dataSet) {
        // Unlike RvAdapter, this registers no observer, so whoever changes the set must notify
        // this adapter.
        this.dataSet = dataSet;
    }

    @Override
    public int getItemViewType(int position) {
        return dataSet.getItemViewTypeV2(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return dataSet.createViewHolderV2(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast requires every holder the set creates to implement IViewHolder, as
        // AbsViewHolder2 does.
        dataSet.getDataByIndex(position).setToViewHolder((osp.leobert.android.pandora.rv.IViewHolder) holder);
    }

    @Override
    public int getItemCount() {
        return dataSet.getCount();
    }
}
