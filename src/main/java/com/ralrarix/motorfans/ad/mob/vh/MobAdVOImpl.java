/*
 * An immutable value for one Mob ad slot that can sit in both list systems. It implements the Data
 * interface of the pandora DataSet and of the app's own DataSet. Each setToViewHolder passes this
 * object to the holder's setData.
 */
package com.ralrarix.motorfans.ad.mob.vh;

import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * A Mob ad slot in a list (both list kinds).
 */
public class MobAdVOImpl implements DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>>,
        com.ralrarix.motorfans.common.base.adapter.data.DataSet.Data<MobAdVOImpl, AbsViewHolder> {
    public final String advertStyle;
    public final String adPoint;

    public MobAdVOImpl(String advertStyle, String adPoint) {
        this.advertStyle = advertStyle;
        this.adPoint = adPoint;
    }

    /** "1" left picture, "2" right picture, else the default layout. */
    public String getStyle() {
        return advertStyle;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }

    /**
     * The raw AbsViewHolder type makes setData an unchecked call, which the annotation silences.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void setToViewHolder(AbsViewHolder holder) {
        holder.setData(this);
    }
}
