/*
 * Shows BannerEntity games in a RecyclerView, with one plain text cell per game showing its
 * subject. replaceAll swaps in a new list and redraws everything. getItem lets the owner find the
 * game behind a tapped position.
 */
package com.ralrarix.motorfans.mine.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrarix.motorfans.modules.home.center.bean.BannerEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The games grid of the energy page: one cell per game, showing its subject.
 */
public class GameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<BannerEntity> data = new ArrayList<>();

    public BannerEntity getItem(int position) {
        return data.get(position);
    }

    public void replaceAll(List<BannerEntity> games) {
        data.clear();
        // A null list simply empties the grid.
        if (games != null) data.addAll(games);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView cell = new TextView(parent.getContext());
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract and this cell
        // holds no child views.
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(data.get(position).getSubject());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
