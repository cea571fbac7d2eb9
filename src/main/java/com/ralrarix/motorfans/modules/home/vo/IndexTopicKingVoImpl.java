/*
 * Supplies the fixed set of shortcut grid entries and binds itself to the grid's holder. Each
 * instance builds its own list.
 */
package com.ralrarix.motorfans.modules.home.vo;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.home.top.entity.HomeTopItem;
import com.ralrarix.motorfans.modules.home.vh.TopicKingVO2;

import java.util.Arrays;
import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * The shortcut grid at the top of the recommend feed.
 */
public class IndexTopicKingVoImpl implements TopicKingVO2 {
    /**
     * Six entries in display order, each a type key, a label and the same icon drawable.
     * Arrays.asList makes the list fixed in size, so adding or removing entries throws
     * UnsupportedOperationException, though set still works.
     */
    public final List<HomeTopItem> list = Arrays.asList(
            new HomeTopItem("type_car_new", "新车", R.drawable.home_top_grid_icon),
            new HomeTopItem("type_hot", "热门", R.drawable.home_top_grid_icon),
            new HomeTopItem("type_pk", "对比", R.drawable.home_top_grid_icon),
            new HomeTopItem("type_choose", "选车", R.drawable.home_top_grid_icon),
            new HomeTopItem("type_AGENCY", "经销商", R.drawable.home_top_grid_icon),
            new HomeTopItem("type_near_user", "附近摩友", R.drawable.home_top_grid_icon));

    @Override
    public List<HomeTopItem> getList() {
        return list;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }
}
