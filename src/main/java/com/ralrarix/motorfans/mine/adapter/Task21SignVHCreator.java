/*
 * Builds the single-text row for the 21-day sign prize and binds it from Task21SignVO2.Impl. Taps
 * go to Task21SignItemInteract together with the status.
 */
package com.ralrarix.motorfans.mine.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import osp.leobert.android.pandora.rv.IViewHolder;
import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * The 21-day sign row: days signed of 21 and, by status, claim (3), claimed (4) or go.
 */
public class Task21SignVHCreator extends ViewHolderCreator {
    private final Task21SignItemInteract interact;

    public Task21SignVHCreator(Task21SignItemInteract interact) {
        this.interact = interact;
    }

    @Override
    public IViewHolder createViewHolder(ViewGroup parent) {
        TextView text = new TextView(parent.getContext());
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new VH(text, interact);
    }

    public static class VH extends RecyclerView.ViewHolder implements IViewHolder<Task21SignVO2.Impl> {
        private final Task21SignItemInteract interact;

        VH(@NonNull TextView itemView, Task21SignItemInteract interact) {
            super(itemView);
            this.interact = interact;
        }

        @Override
        public void setData(Task21SignVO2.Impl data) {
            int status = data.sign21Info.status;
            ((TextView) itemView).setText("连续签到21天 " + data.sign21Info.signDays + "/21  "
                    + (status == 3 ? "立即领取" : status == 4 ? "已领取" : "前往"));
            // The whole row is tappable in every status; the receiver decides what each status
            // leads to.
            itemView.setOnClickListener(v -> interact.navigate2Detail(status));
        }
    }
}
