/*
 * Holds one motor found by the condition search and shows it through the motor style card
 * interface. The getters derive the card's text from the public fields: the name joins brand and
 * model, and the price is a single value or a range. setToViewHolder hands the object itself to
 * the card holder.
 */
package com.ralrarix.motorfans.modules.carbarn.pick.bean;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.carbarn.vo.MotorStyleInfoVO;

/**
 * A motor found by the conditions (条件选车), shown as a motor style card.
 */
public class MotorCandidateVOImpl implements MotorStyleInfoVO {
    public int goodId;
    public String goodName;
    public String brandName;
    public String goodPic;
    public String minPrice;
    public String maxPrice;
    public int trial;

    @Override
    public String getGoodPic() {
        return goodPic;
    }

    @Override
    public boolean canTrial() {
        // Only a trial value of exactly 1 counts; 0, the default, or any other value means no
        // trial.
        return trial == 1;
    }

    @Override
    public String getBrandAndMotorName() {
        return brandName + " " + goodName;
    }

    @Override
    public String getPriceString() {
        // If minPrice is "12000" and maxPrice is "15000", this gives "¥12000-15000"; equal bounds
        // give just "¥12000".
        if (minPrice == null || minPrice.isEmpty()) return "暂无报价";
        return minPrice.equals(maxPrice) ? "¥" + minPrice : "¥" + minPrice + "-" + maxPrice;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<MotorStyleInfoVO> viewHolder) {
        viewHolder.setData(this);
    }
}
