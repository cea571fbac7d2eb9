/*
 * One section row of the Pandora list, identified by its type string; list and changing are
 * mutable so TopicDataSet can update a section in place, and setToViewHolder hands the whole
 * entity to TopicGroupVH2.
 */
package com.ralrarix.motorfans.modules.home.moment.topic.entity;

import com.ralrarix.motorfans.modules.home.moment.topic.vh.TopicGroupVH2;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * A section of the topic square: the followed topics ("type_follow") or a recommended batch
 * ("type_recommend", changing while a new batch loads).
 */
public class TopicGroupEntity implements DataSet.Data<TopicGroupEntity, TopicGroupVH2> {
    public static final String TYPE_FOLLOW = "type_follow";
    public static final String TYPE_RECOMMEND = "type_recommend";

    public final String type;
    public List<TopicItemEntity> list;
    /**
     * True while a recommended batch loads; the holder then shows "换一批中...".
     */
    public boolean changing;

    public TopicGroupEntity(String type, List<TopicItemEntity> list) {
        this.type = type;
        this.list = list;
    }

    @Override
    public void setToViewHolder(TopicGroupVH2 holder) {
        holder.setData(this);
    }
}
