/*
 * Adapts one server feed item into the advertising row that its holder and click handler use. It
 * keeps the item and copies its type and picture, and its click target, into the fields of the
 * parent ad row.
 */
package com.ralrarix.motorfans.modules.home.vo;

import com.ralrarix.motorfans.entity.base.BannerDtoEntity;
import com.ralrarix.motorfans.entity.base.IndexItemEntity;

/**
 * An operations ad row of the feed (type banner_detail): the ad row over the item the server sends.
 */
public class IndexAdvertisingVoImpl extends AdvertisingVoImpl {
    /**
     * Kept whole so that the holder can read fields, such as title, that the ad row does not copy.
     */
    public final IndexItemEntity item;

    public IndexAdvertisingVoImpl(IndexItemEntity item) {
        this.item = item;
        type = item.type;
        advertisingUrl = item.img;
        // A fresh BannerDtoEntity is built from the item's link, bannerType and relatedType, so
        // the ad row's jump target comes only from these three values.
        bannerDtoEntity = new BannerDtoEntity();
        bannerDtoEntity.jumpLink = item.link;
        bannerDtoEntity.bannerType = item.bannerType;
        bannerDtoEntity.relatedType = item.relatedType;
    }

    /**
     * Turns the item's id into its decimal string.
     */
    public String getId() {
        return String.valueOf(item.id);
    }
}
