/*
 * Contract for a picture card's data: an adapter data item and a staggered card that also supplies
 * the three picture URLs the picture holder loads.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.pic;

import staggered.StaggeredCardVO;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;

/**
 * 瀑布流，提供图片流
 */
public interface StaggeredPicCardVO extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>>, StaggeredCardVO {
    String getPic1Url();
    String getPic2Url();
    String getPic3Url();
}
