/*
 * Describes what a motor style card needs: picture, trial flag, full name and price text. The item
 * binds itself into a holder typed on this interface.
 */
package com.ralrarix.motorfans.modules.carbarn.vo;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * A motor style card's data ({@link com.ralrarix.motorfans.modules.carbarn.vh.MotorStyleInfoVH}).
 */
public interface MotorStyleInfoVO extends DataSet.Data<MotorStyleInfoVO, AbsViewHolder2<MotorStyleInfoVO>> {
    String getGoodPic();

    boolean canTrial();

    String getBrandAndMotorName();

    String getPriceString();
}
