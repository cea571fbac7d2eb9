/*
 * Wraps the recommended topic list as a single recycler row that binds by handing itself to the
 * holder.
 */
package com.ralrarix.motorfans.entity.home;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * The "today's topics" row of the recommend feed.
 */
public class TopicRecommendListEntity implements DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {
    /**
     * The list is kept as given, not copied, so changes to the caller's list appear on the next
     * bind.
     */
    public final List<TopicEntity> list;

    public TopicRecommendListEntity(List<TopicEntity> list) {
        this.list = list;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }
}
