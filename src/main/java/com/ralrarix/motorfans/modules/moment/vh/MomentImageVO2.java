/*
 * Declares the picture part of a moment row, which gives its holder the list of images.
 */
package com.ralrarix.motorfans.modules.moment.vh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.base.ImageEntity;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * The picture part of a moment row.
 */
public interface MomentImageVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {
    List<ImageEntity> getImage();
}
