/*
 * Read side of one home grid cell: a remote icon url, a drawable resource icon, a name, a type and
 * a router string, bound to any AbsViewHolder2.
 */
package com.ralrarix.motorfans.modules.home.top;

import androidx.annotation.DrawableRes;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * One cell of the home top grid.
 */
public interface HomeGridVO extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {
    String getUrlIcon();

    @DrawableRes
    int getTypeIcon();

    String getTypeName();

    String getType();

    String getRouter();
}
