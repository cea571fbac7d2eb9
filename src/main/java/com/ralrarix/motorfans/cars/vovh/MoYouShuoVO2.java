/*
 * Pins the Pandora DataSet.Data types to AbsViewHolder2, so a 摩友说 row binds itself into an
 * AbsViewHolder2 of DataSet.Data.
 */
package com.ralrarix.motorfans.cars.vovh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * The data of a 摩友说 entry row ({@link MoYouShuoVH2}).
 */
public interface MoYouShuoVO2 extends DataSet.Data<MoYouShuoVO2, AbsViewHolder2<DataSet.Data>> {
    @Override
    void setToViewHolder(AbsViewHolder2<DataSet.Data> vh);
}
