/*
 * Declares the read-only fields of one car row in the search results: brand, series and display
 * names, price, picture, time, sale state and the search key. It also binds the row to its view
 * holder through DataSet.Data, typed with the interface itself and an AbsViewHolder.
 */
package com.ralrarix.motorfans.search.vh;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;

/**
 * A car of the search results, as SearchCarVH shows it.
 */
public interface SearchCarVO extends DataSet.Data<SearchCarVO, AbsViewHolder<DataSet.Data>> {
    String getBrandName();

    String getDisplayName();

    String getGoodCylinder();

    String getGoodDesc();

    int getGoodId();

    String getGoodName();

    String getGoodPic();

    int getGoodPrice();

    String getGoodTime();

    int getSaleStatus();

    String getSeriesName();

    boolean isNewCar();

    boolean isOnSale();

    String getKey();
}
