/*
 * Declares the row data for the shortcut grid, whose holder reads the grid's entries, in order,
 * from getList.
 */
package com.ralrarix.motorfans.modules.home.vh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.home.top.entity.HomeTopItem;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * The shortcut grid row.
 */
public interface TopicKingVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {
    List<HomeTopItem> getList();
}
