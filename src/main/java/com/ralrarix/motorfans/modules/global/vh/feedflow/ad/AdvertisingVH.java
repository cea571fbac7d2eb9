/*
 * Shows an advertising image with rounded corners and passes a tap on it to an ItemInteract, along
 * with the ad's business id, jump type and tag. Creator inflates item_flow_ad and hands its
 * callback to each holder. Each setData loads the image and replaces the click listener.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.common.utils.ImageLoader;

/**
 * 功能描述: 广告
 */
public class AdvertisingVH extends AbsViewHolder<AdvertisingVO>{

    @BindView(R.id.vAdIV)
    public ImageView vAdIV;

    public ItemInteract itemInteract;

    public AdvertisingVH(View itemView, ItemInteract itemInteract) {
        super(itemView);
        this.itemInteract = itemInteract;
    }

    @Override
    public void setData(AdvertisingVO data) {
        ImageLoader.Factory
                .with(vAdIV)
                .loadRoundCornerImg(vAdIV, data.getAdvertisingUrl(), 9);

        // The listener is set again on every bind and captures that bind's data, so a recycled
        // holder reports the current ad. The FeedItemEntityDVRelation callback logs only the id
        // and jump type and ignores the tag.
        vAdIV.setOnClickListener(v -> itemInteract.navigate2Detail(data.getBusinessId(),data.getJumpType(),data.getBusinessTag()));
    }

    public interface ItemInteract{
        void navigate2Detail(String businessId,String jumpType,String businessTag);
    }

    public static final class Creator extends ViewHolderCreator{
        public ItemInteract itemInteract;

        public Creator(ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flow_ad, parent, false);
            return new AdvertisingVH(itemView,itemInteract);
        }
    }
}
