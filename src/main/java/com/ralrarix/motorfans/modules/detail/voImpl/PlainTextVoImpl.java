/*
 * Data item for a detail block that carries only text, a hint and a topic bar. It exposes
 * ContentBean's fields through both the PlainTextVO and PlainTextVO2 views and hands itself to
 * either holder family for binding.
 */
package com.ralrarix.motorfans.modules.detail.voImpl;

import androidx.annotation.Keep;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.base.ShortTopicEntity;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.global.vh.detailSet.PlainTextVO;
import com.ralrarix.motorfans.modules.global.vh.detailSet2.PlainTextVO2;

import java.util.List;

/**
 * Function: 只含 文本，话题栏 的数据。
 */
@Keep
public class PlainTextVoImpl extends ContentBean implements PlainTextVO,PlainTextVO2 {
    public PlainTextVoImpl() {
        // Every new instance starts with type "1"; code reading ContentBean.type sees that value
        // unless something changes it later.
        this.type = "1";
    }

    @Override
    public String getHintText() {
        return this.hintText;
    }

    @Override
    public List<ShortTopicEntity> getShortTopicList() {
        return this.shortTopicList;
    }

    @Override
    public String getText() {
        // The text comes straight from ContentBean's content field.
        return this.content;
    }

    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> holder) {
        // Passes this object itself to the holder, which reads it through the interface it was
        // written for. The overload below does the same for the second holder type.
        holder.setData(this);
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<osp.leobert.android.pandora.rv.DataSet.Data> holder) {
        holder.setData(this);
    }


}
