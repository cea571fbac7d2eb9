package com.ralrarix.motorfans.modules.home.bean;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * The "last viewed here, tap to refresh" row between new and older items.
 */
public class ViewdSection implements DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {
    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }
}
