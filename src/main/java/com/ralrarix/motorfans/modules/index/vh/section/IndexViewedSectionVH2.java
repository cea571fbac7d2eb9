/*
 * Shows the "viewed up to here" row and asks for a refresh when it is tapped. The row has no data
 * to show, and Creator passes the same interact to every holder.
 */
package com.ralrarix.motorfans.modules.index.vh.section;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.home.bean.ViewdSection;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * "Viewed up to here, tap to refresh".
 */
public class IndexViewedSectionVH2 extends AbsViewHolder2<ViewdSection> {

    public IndexViewedSectionVH2(View itemView, ItemInteract interact) {
        super(itemView);
        // The tap calls onRefresh whatever row is bound, and interact must not be null or the tap
        // throws.
        itemView.setOnClickListener(v -> interact.onRefresh());
    }

    @Override
    public void setData(ViewdSection data) {
    }

    public interface ItemInteract {
        void onRefresh();
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<ViewdSection> createViewHolder(ViewGroup parent) {
            // Inflates item_index_viewed_section without attaching it.
            return new IndexViewedSectionVH2(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_index_viewed_section, parent, false), interact);
        }
    }
}
