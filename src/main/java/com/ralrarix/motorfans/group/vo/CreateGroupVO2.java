/*
 * Holds the typed name for the create-group row. It binds by handing itself to whichever holder
 * the data set pairs with it, through setData.
 */
package com.ralrarix.motorfans.group.vo;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * Row of the group picker that creates a group of the typed name.
 */
public class CreateGroupVO2 implements DataSet.Data<CreateGroupVO2, AbsViewHolder2<CreateGroupVO2>> {
    public final String name;

    public CreateGroupVO2(String name) {
        this.name = name;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<CreateGroupVO2> viewHolder) {
        viewHolder.setData(this);
    }
}
