/*
 * Builds a full-width text row for each task group and sets its text to the group name from
 * TaskGroupVO2.Impl. EnergySignPresenter adds one such row before each group's tasks, so these
 * rows split the task list into sections.
 */
package com.ralrarix.motorfans.mine.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import osp.leobert.android.pandora.rv.IViewHolder;
import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * Group title rows; they have no interaction.
 */
public class TaskGroupVHCreator extends ViewHolderCreator {
    public TaskGroupVHCreator(Object interact) {
    }

    @Override
    public IViewHolder createViewHolder(ViewGroup parent) {
        TextView title = new TextView(parent.getContext());
        title.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new VH(title);
    }

    public static class VH extends RecyclerView.ViewHolder implements IViewHolder<TaskGroupVO2.Impl> {
        VH(@NonNull TextView itemView) {
            super(itemView);
        }

        @Override
        public void setData(TaskGroupVO2.Impl data) {
            ((TextView) itemView).setText(data.groupName);
        }
    }
}
