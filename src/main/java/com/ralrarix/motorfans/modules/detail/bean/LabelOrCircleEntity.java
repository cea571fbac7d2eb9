/*
 * A post or topic tag that is either a label or a topic circle, told apart by type. It binds
 * itself to any holder typed on it.
 */
package com.ralrarix.motorfans.modules.detail.bean;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * A tag of a post or topic (Gson): a label (type "label") or a topic circle (type "circle").
 */
public class LabelOrCircleEntity implements DataSet.Data<LabelOrCircleEntity, AbsViewHolder2<LabelOrCircleEntity>> {
    public int id;
    public String name;
    public String type;
    public String shortType;

    @Override
    public void setToViewHolder(AbsViewHolder2<LabelOrCircleEntity> viewHolder) {
        viewHolder.setData(this);
    }
}
