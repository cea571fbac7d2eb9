/*
 * Declares what an ad row gives its holder and click handler: the picture address and the banner
 * entity that says where a tap leads.
 */
package com.ralrarix.motorfans.modules.index.vh.ad;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.base.BannerDtoEntity;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * An ad row: its picture and where it leads.
 */
public interface IndexAdvertisingVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {
    String getAdvertisingUrl();

    BannerDtoEntity getBannerDtoEntity();
}
