/*
 * Binds a topic's LabelOrCircleEntity tag to a row and forwards taps to the ItemInteract held by
 * the Creator. That Creator inflates the tag layout, which RelatedLabelVH2 also uses.
 */
package com.ralrarix.motorfans.group.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.detail.bean.LabelOrCircleEntity;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * A tag of a topic: "#name"; a tap opens it.
 */
public class ShortTopicVH2 extends AbsViewHolder2<LabelOrCircleEntity> {
    private final TextView vNameTV;
    /**
     * This is the tag last bound; the click listener reads it at tap time, so a recycled row
     * reports its current tag.
     */
    private LabelOrCircleEntity data;

    public ShortTopicVH2(View itemView, ItemInteract interact) {
        super(itemView);
        vNameTV = itemView.findViewById(R.id.text_name);
        itemView.setOnClickListener(v -> interact.onTagClick(data));
    }

    @Override
    public void setData(LabelOrCircleEntity data) {
        this.data = data;
        // Only a leading # is added: the name abc shows as #abc, unlike the #abc# of the picker
        // rows.
        vNameTV.setText("#" + data.name);
    }

    public interface ItemInteract {
        void onTagClick(LabelOrCircleEntity tag);
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<LabelOrCircleEntity> createViewHolder(ViewGroup parent) {
            // This uses the tag layout rather than the picker row layout.
            return new ShortTopicVH2(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_short_topic_tag, parent, false), interact);
        }
    }
}
