/*
 * Keeps the score and the count as text and derives display forms from them.
 */
package com.ralrarix.motorfans.cars.vo;

import android.text.TextUtils;

/**
 * A store's score: the shop score and how many scores it is made of.
 */
public class StoreScoreVO {
    public String shopScore;
    public String totalNum;

    public String getShopScore() {
        return shopScore;
    }

    public boolean isTotalNumEmpty() {
        // A null or empty count, and "0", all count as no scores.
        return TextUtils.isEmpty(totalNum) || "0".equals(totalNum);
    }

    /** The score with one decimal, e.g. "4.5". */
    public String getFormatShopScore() {
        try {
            return String.format("%.1f", Float.parseFloat(shopScore));
        } catch (NumberFormatException | NullPointerException e) {
            // A null or unparseable score comes back unchanged; for example "abc" stays "abc".
            return shopScore;
        }
    }
}
