/*
 * Holds the text of a picker header row. It binds by passing itself to its holder's setData.
 */
package com.ralrarix.motorfans.group.vo;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * Header row of the group picker, e.g. "最近使用".
 */
public class SelectGroupNameVO2 implements DataSet.Data<SelectGroupNameVO2, AbsViewHolder2<SelectGroupNameVO2>> {
    public final String name;

    public SelectGroupNameVO2(String name) {
        this.name = name;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<SelectGroupNameVO2> viewHolder) {
        viewHolder.setData(this);
    }
}
