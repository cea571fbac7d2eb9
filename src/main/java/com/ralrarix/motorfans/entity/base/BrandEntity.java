/*
 * Plain holder of one brand as the server lists it.
 */
package com.ralrarix.motorfans.entity.base;

/**
 * A motor brand: name, logo, initial letter (alpha) and whether it is on sale.
 */
public class BrandEntity {
    public int brandId;
    public String brandName;
    public String brandLogo;
    public String alpha;
    /** 1 while the brand is on sale */
    public int tradeStatus;

    /**
     * Any tradeStatus other than 1, including a missing value read as 0, counts as not on sale.
     */
    public boolean isTradeValid() {
        return tradeStatus == 1;
    }
}
