/*
 * Wraps a single drop count so that a list row can carry it and hand itself to a view holder
 * through setToViewHolder.
 */
package com.ralrarix.motorfans.modules.home.vo;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.home.vh.IndexDropCntVO2;

import osp.leobert.android.pandora.rv.DataSet;

public class IndexDropCntVoImpl implements IndexDropCntVO2{

    public int dropCnt;

    public IndexDropCntVoImpl(int dropCnt) {
        this.dropCnt = dropCnt;
    }

    @Override
    public int getDropCnt() {
        return dropCnt;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }
}
