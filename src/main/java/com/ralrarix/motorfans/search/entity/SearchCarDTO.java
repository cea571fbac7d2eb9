/*
 * A Gson-mapped car-model search result that exposes its JSON fields through SearchCarVO, so a
 * view holder can render it without knowing the wire format. Each field is filled from the JSON
 * key named in its @SerializedName. The key field is set through setKey and read back by getKey,
 * which SearchCarVH passes with the display name so the keyword is highlighted. setToViewHolder
 * hands the object to a holder's setData.
 */
package com.ralrarix.motorfans.search.entity;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.search.vh.SearchCarVO;

@Deprecated
@Keep
public class SearchCarDTO implements SearchCarVO {
    @SerializedName("brandName")
    public String brandName;
    @SerializedName("goodCylinder")
    public String goodCylinder;
    @SerializedName("goodDesc")
    public String goodDesc;
    @SerializedName("goodId")
    public int goodId;
    @SerializedName("goodName")
    public String goodName;
    @SerializedName("goodPic")
    public String goodPic;
    /**
     * Whole-number price; SearchCarVH formats it and shows "暂无" when the formatted text is "0".
     */
    @SerializedName("goodPrice")
    public int goodPrice;
    @SerializedName("goodTime")
    public String goodTime;
    @SerializedName("isNewCar")
    public boolean isNewCar;
    @SerializedName("isOnSale")
    public boolean isOnSale;
    @SerializedName("saleStatus")
    public int saleStatus;
    @SerializedName("seriesName")
    public String seriesName;

    @Override
    public String getBrandName() {
        return brandName;
    }

    /**
     * Joins brand and model with one space; for example, brand "A" and model "B" give "A B".
     */
    @Override
    public String getDisplayName() {
        return TextUtils.concat(getBrandName()," ",getGoodName()).toString();
    }


    @Override
    public String getGoodCylinder() {
        return goodCylinder;
    }

    @Override
    public String getGoodDesc() {
        return goodDesc;
    }

    @Override
    public int getGoodId() {
        return goodId;
    }

    @Override
    public String getGoodName() {
        return goodName;
    }

    @Override
    public String getGoodPic() {
        return goodPic;
    }

    @Override
    public int getGoodPrice() {
        return goodPrice;
    }

    @Override
    public String getGoodTime() {
        return goodTime;
    }

    @Override
    public int getSaleStatus() {
        return saleStatus;
    }

    @Override
    public String getSeriesName() {
        return seriesName;
    }

    @Override
    public boolean isNewCar() {
        return isNewCar;
    }

    @Override
    public boolean isOnSale() {
        return isOnSale;
    }

    /**
     * Double dispatch: the holder's setData receives this object as its data.
     */
    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> holder) {
        holder.setData(this);
    }


    public String key;

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public String getKey(){
        return key;
    }
}
