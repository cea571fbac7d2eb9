package com.ralrarix.motorfans.modules.home.vo;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.base.BannerDtoEntity;
import com.ralrarix.motorfans.entity.base.IndexItemEntity;
import com.ralrarix.motorfans.modules.index.vh.ad.IndexAdvertisingVO2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * An operations ad row of the feed (type banner_detail).
 */
public class IndexAdvertisingVoImpl implements IndexAdvertisingVO2 {
    public final IndexItemEntity item;
    public final BannerDtoEntity bannerDtoEntity = new BannerDtoEntity();

    public IndexAdvertisingVoImpl(IndexItemEntity item) {
        this.item = item;
        bannerDtoEntity.jumpLink = item.link;
        bannerDtoEntity.bannerType = item.type;
        bannerDtoEntity.relatedType = item.relatedType;
    }

    public String getId() {
        return String.valueOf(item.id);
    }

    public String getType() {
        return item.type;
    }

    @Override
    public String getAdvertisingUrl() {
        return item.img;
    }

    @Override
    public BannerDtoEntity getBannerDtoEntity() {
        return bannerDtoEntity;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }
}
