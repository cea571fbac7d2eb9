/*
 * Turns one feed item into a content card row. BaseItemVo holds the item and the car tip data, and
 * this class adds the id and type and binds itself to its holder.
 */
package com.ralrarix.motorfans.modules.home.vo;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.base.IndexItemEntity;
import com.ralrarix.motorfans.modules.moment.voImpl.BaseItemVo;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * A content card (article, video, ...) of the feed.
 */
public class IndexContentVoImpl extends BaseItemVo implements DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {
    /**
     * BaseItemVo keeps the item in the item field that getId and getType read.
     */
    public IndexContentVoImpl(IndexItemEntity item) {
        super(item);
    }

    public String getId() {
        return String.valueOf(item.id);
    }

    public String getType() {
        return item.type;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }
}
