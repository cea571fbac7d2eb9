/*
 * Feed entry for an advertisement, handed to view holders as an IndexAdvertisingVO2. Only the ad
 * link, banner, tags, type and paradigm carry data. The title, hint, link list and author return
 * null, original returns false and digest returns 0, so views that read them get nothing for an
 * ad.
 */
package com.ralrarix.motorfans.modules.home.vo;

import androidx.annotation.Nullable;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.base.AuthorEntity;
import com.ralrarix.motorfans.entity.base.BannerDtoEntity;
import com.ralrarix.motorfans.entity.base.ItemEntityDTO;
import com.ralrarix.motorfans.modules.detail.bean.LabelOrCircleEntity;
import com.ralrarix.motorfans.modules.index.vh.ad.IndexAdvertisingVO2;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import osp.leobert.android.pandora.rv.DataSet;

public class AdvertisingVoImpl extends IFeedNotMomentVo implements IndexAdvertisingVO2 {
    /**
     * 广告推广跳转链接
     */
    public String advertisingUrl;
    /**
     * 贴子内容
     */
    public BannerDtoEntity bannerDtoEntity;

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        // Passes itself, so the holder receives this object as its data.
        holder.setData(this);
    }

    @Override
    @Nullable
    public List<ItemEntityDTO.Link> getLink() {
        return null;
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public CharSequence getHintInfo() {
        return null;
    }

    @Override
    public boolean isOriginal() {
        return false;
    }

    @Override
    @Nullable
    public AuthorEntity getUserInfo() {
        return null;
    }

    @NotNull
    @Override
    public String getAdvertisingUrl() {
        return advertisingUrl;
    }


    @NotNull
    @Override
    public BannerDtoEntity getBannerDtoEntity() {
        return bannerDtoEntity;
    }

    @Override
    public List<LabelOrCircleEntity> getTags() {
        // tags, type and paradigm are fields inherited from IFeedNotMomentVo and set outside this
        // class.
        return tags;
    }

    @Override
    public int getDigest() {
        return 0;
    }

    @NotNull
    @Override
    public String getType() {
        return this.type;
    }

    @Override
    public boolean paradigm() {
        return paradigm;
    }
}
