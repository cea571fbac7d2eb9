/*
 * Holds one car row's data and binds itself to a MotorInfoBarVH through setToViewHolder. The
 * list's search code sets searchKey separately after the fields are filled.
 */
package com.ralrarix.motorfans.modules.carbarn.vo;

import androidx.annotation.Keep;

import com.ralrarix.motorfans.modules.carbarn.vh.MotorInfoBarVH;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * A car (model) row: brand, name, picture, price and cylinder; searchKey is the key to highlight.
 */
@Keep
public class MotorInfoVoImpl implements DataSet.Data<MotorInfoVoImpl, MotorInfoBarVH> {
    public int goodId;
    public String goodName;
    public String brandName;
    public String goodPic;
    public int goodPrice;
    public String goodCylinder;
    /**
     * Being transient, searchKey is left out of Java serialization and, by Gson's default, out of
     * JSON parsing. It must therefore be set again after the item is read back.
     */
    public transient String searchKey;

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    @Override
    public void setToViewHolder(MotorInfoBarVH viewHolder) {
        viewHolder.setData(this);
    }
}
