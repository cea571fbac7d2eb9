/*
 * Builds the energy-task rows: a horizontal LinearLayout with four weighted text columns, bound
 * from a MotorTaskVO2.Impl. The task's status picks the action label and decides whether the
 * action can be tapped. A tap passes the task id to MotorTaskItemInteract.
 */
package com.ralrarix.motorfans.mine.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrarix.motorfans.R;

import osp.leobert.android.pandora.rv.IViewHolder;
import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * Task rows: name, "finished/required", earned energy and the action (go, collect, collected).
 */
public class MotorTaskVHCreator extends ViewHolderCreator {
    private final MotorTaskItemInteract interact;

    public MotorTaskVHCreator(MotorTaskItemInteract interact) {
        this.interact = interact;
    }

    @Override
    public IViewHolder createViewHolder(ViewGroup parent) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new VH(row, interact);
    }

    public static class VH extends RecyclerView.ViewHolder implements IViewHolder<MotorTaskVO2.Impl> {
        final TextView name;
        final TextView count;
        final TextView score;
        final TextView action;
        private final MotorTaskItemInteract interact;

        VH(@NonNull LinearLayout row, MotorTaskItemInteract interact) {
            super(row);
            this.interact = interact;
            // Every child has width 0, so the weights 2:1:1:1 give the name two fifths of the row
            // and each other column one fifth.
            name = add(row, 2);
            count = add(row, 1);
            score = add(row, 1);
            action = add(row, 1);
        }

        private static TextView add(LinearLayout row, float weight) {
            TextView tv = new TextView(row.getContext());
            row.addView(tv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
            return tv;
        }

        @Override
        public void setData(MotorTaskVO2.Impl data) {
            name.setText(data.getTaskName());
            count.setText(data.task.finished + "/" + data.task.required);
            score.setText(data.getEarn());
            int status = data.task.status;
            // Status 0 shows the go label, 1 the complete label, and any other value the collected
            // label.
            action.setText(status == 0 ? R.string.mf_energy_mission_go
                    : status == 1 ? R.string.mf_energy_mission_complete : R.string.mf_energy_mission_got);
            // Only status 2 disables the action and clears its listener; every bind resets both,
            // so a recycled row never keeps the click of an earlier task.
            action.setEnabled(status != 2);
            action.setOnClickListener(status == 2 ? null : (View v) -> interact.doMissionAction(data.task.taskId));
        }
    }
}
