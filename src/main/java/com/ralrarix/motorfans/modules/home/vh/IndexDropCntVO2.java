/*
 * Declares the row data for the bar that shows a count, which its holder reads through getDropCnt.
 */
package com.ralrarix.motorfans.modules.home.vh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * The "N new items" bar.
 */
public interface IndexDropCntVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {
    int getDropCnt();
}
