/*
 * Wraps one feed item as a collection row. Its list of modules is filled in after the module
 * request returns. getModuleId gives the id to ask with, setModuleList stores the answer, and
 * setToViewHolder hands the row to its holder.
 */
package com.ralrarix.motorfans.modules.home.vo;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.base.IndexItemEntity;
import com.ralrarix.motorfans.modules.home.bean.ModuleEntity;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * A collection row: its parts come with action 20042 for the module of the item's id.
 */
public class IndexCollectionVoImpl implements DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {
    public final IndexItemEntity item;
    /**
     * Starts empty, so a holder bound before the modules arrive sees no modules instead of null.
     */
    public List<ModuleEntity> moduleList = new ArrayList<>();

    public IndexCollectionVoImpl(IndexItemEntity item) {
        this.item = item;
    }

    public String getType() {
        return item.type;
    }

    public String getModuleId() {
        return String.valueOf(item.id);
    }

    /**
     * Stores the given list itself without copying it, and a null passed here replaces the empty
     * default.
     */
    public void setModuleList(List<ModuleEntity> moduleList) {
        this.moduleList = moduleList;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }
}
