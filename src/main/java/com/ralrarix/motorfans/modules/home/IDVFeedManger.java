package com.ralrarix.motorfans.modules.home;

import com.ralrarix.motorfans.data.ctr.CtrPresenter;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * Registers the feed holders on a data set and reports their clicks.
 */
public interface IDVFeedManger {
    void bindDVRelation(DataSet dataSet);

    void bindCtrPresenter(CtrPresenter ctrPresenter);

    void bindReplyType(int replyType);
}
