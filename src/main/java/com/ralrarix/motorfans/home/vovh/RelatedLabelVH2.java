/*
 * Binds a related LabelEntity to a tag row and forwards taps to the ItemInteract given to the
 * Creator. The Creator inflates the same tag layout as ShortTopicVH2.
 */
package com.ralrarix.motorfans.home.vovh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * A related label: "#name"; a tap opens it.
 */
public class RelatedLabelVH2 extends AbsViewHolder2<LabelEntity> {
    private final TextView vNameTV;
    /**
     * This is the label last bound, read by the click listener at tap time; it is null before the
     * first setData.
     */
    private LabelEntity data;

    public RelatedLabelVH2(View itemView, ItemInteract interact) {
        super(itemView);
        vNameTV = itemView.findViewById(R.id.text_name);
        itemView.setOnClickListener(v -> interact.onLabelClick(data));
    }

    @Override
    public void setData(LabelEntity data) {
        this.data = data;
        // Only a leading # is added: the name abc shows as #abc.
        vNameTV.setText("#" + data.name);
    }

    public interface ItemInteract {
        void onLabelClick(LabelEntity label);
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<LabelEntity> createViewHolder(ViewGroup parent) {
            return new RelatedLabelVH2(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_short_topic_tag, parent, false), interact);
        }
    }
}
