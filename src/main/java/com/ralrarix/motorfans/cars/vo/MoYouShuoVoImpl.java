/*
 * Empty list item model that, when bound, hands itself to the view holder through setData.
 */
package com.ralrarix.motorfans.cars.vo;

import androidx.annotation.Keep;

import com.ralrarix.motorfans.cars.vovh.MoYouShuoVO2;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

@Keep
public class MoYouShuoVoImpl implements MoYouShuoVO2 {
    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> vh) {
        vh.setData(this);
    }
}
