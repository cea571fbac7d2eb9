/*
 * Shows how many items a refresh brought in and reports a tap on the bar to ItemInteract; Creator
 * inflates item_index_drop_cnt and gives every holder the same interact.
 */
package com.ralrarix.motorfans.modules.home.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * The "N new items" bar; a tap refreshes.
 */
public class IndexDropCntVH2 extends AbsViewHolder2<IndexDropCntVO2> {
    private final TextView vCntTV;

    public IndexDropCntVH2(View itemView, ItemInteract interact) {
        super(itemView);
        vCntTV = itemView.findViewById(R.id.index_drop_cnt_tv);
        // The whole item view is the tap target, not only the text.
        itemView.setOnClickListener(v -> interact.onDropCntClick());
    }

    @Override
    public void setData(IndexDropCntVO2 data) {
        // A count of 5 reads "为你更新了5条内容"; String.format uses the default locale.
        vCntTV.setText(String.format("为你更新了%d条内容", data.getDropCnt()));
    }

    public interface ItemInteract {
        void onDropCntClick();
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<IndexDropCntVO2> createViewHolder(ViewGroup parent) {
            return new IndexDropCntVH2(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_index_drop_cnt, parent, false), interact);
        }
    }
}
