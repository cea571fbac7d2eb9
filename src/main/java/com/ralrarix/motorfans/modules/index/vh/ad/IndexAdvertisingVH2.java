/*
 * Shows one operations ad in the feed and reports taps. Creator inflates the row and gives every
 * holder the same click callback. setData stores the row, sets the title and loads the picture.
 * The click listener reads the stored row at tap time, so a recycled holder always reports the row
 * it was last bound to.
 */
package com.ralrarix.motorfans.modules.index.vh.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.home.vo.IndexAdvertisingVoImpl;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * An operations ad of the feed: its picture and title; a tap follows it.
 */
public class IndexAdvertisingVH2 extends AbsViewHolder2<IndexAdvertisingVoImpl> {
    private final ImageView vAdIV;
    private final TextView vTitleTV;
    /**
     * Null until the first setData, and a tap before that does nothing.
     */
    private IndexAdvertisingVoImpl data;

    public IndexAdvertisingVH2(View itemView, ItemInteract interact) {
        super(itemView);
        vAdIV = itemView.findViewById(R.id.index_ad_iv);
        vTitleTV = itemView.findViewById(R.id.index_ad_title);
        // Set once here, not in setData, because it reads the data field when tapped.
        itemView.setOnClickListener(v -> {
            if (data != null) {
                interact.onAdClick(data);
            }
        });
    }

    @Override
    public void setData(IndexAdvertisingVoImpl data) {
        this.data = data;
        // The title comes from the raw item, since the ad row does not copy it.
        vTitleTV.setText(data.item.title);
        // Glide ties the load to the view. A new into on the same view replaces the earlier
        // request, so a recycled row does not show the old picture once its load finishes.
        Glide.with(vAdIV).load(data.getAdvertisingUrl()).into(vAdIV);
    }

    public interface ItemInteract {
        void onAdClick(IndexAdvertisingVoImpl vo);
    }

    /**
     * Shares one interact among all holders it creates.
     */
    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<IndexAdvertisingVoImpl> createViewHolder(ViewGroup parent) {
            // Inflates with attachToRoot false, since the RecyclerView adds the row itself.
            return new IndexAdvertisingVH2(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_index_ad, parent, false), interact);
        }
    }
}
