/*
 * Data contract of the nearby card, bound to NearByVH2: a total rider count and an untyped list of
 * riders.
 */
package com.ralrarix.motorfans.modules.home.moment.topic.vh;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * The nearby card's data: how many riders are near and some of them.
 */
public interface NearByVO2 extends DataSet.Data<NearByVO2, NearByVH2> {
    int getTotalNums();

    List<?> getList();
}
