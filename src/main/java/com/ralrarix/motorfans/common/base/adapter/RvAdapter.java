/*
 * Connects a DataSet to a RecyclerView. View types come from the set's registrations, holders come
 * from the registered creators, and each row binds itself to its holder. The adapter registers as
 * an observer in its constructor, so every setData or appendData redraws the whole list.
 */
package com.ralrarix.motorfans.common.base.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;

/**
 * RecyclerView adapter over a DataSet: rows, view types and view holders all come from it.
 */
public class RvAdapter<DS extends DataSet> extends RecyclerView.Adapter<AbsViewHolder> {
    public final DS dataSet;

    public RvAdapter(DS dataSet) {
        this.dataSet = dataSet;
        // The set's observer list keeps this adapter reachable for as long as the set lives. clear
        // does not notify, so follow it with notifyChanged or setData.
        dataSet.addDataObserver(this::notifyDataSetChanged);
    }

    @NonNull
    @Override
    public AbsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the index returned by getItemViewTypeV2, so it selects that registration's
        // creator.
        return dataSet.createViewHolderV2(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull AbsViewHolder holder, int position) {
        // The row's own setToViewHolder decides how the holder is filled, and the raw types let
        // any holder through.
        dataSet.getItem(position).setToViewHolder(holder);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull AbsViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull AbsViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public int getItemViewType(int position) {
        return dataSet.getItemViewTypeV2(position);
    }

    @Override
    public int getItemCount() {
        return dataSet.getCount();
    }
}
