/*
 * Holds one store as plain public fields, a few of them also reachable through getters. Small
 * helpers derive values from them: the full address, whether the store takes an appointment type,
 * and whether it is unpaid.
 */
package com.ralrarix.motorfans.cars.vo;

import com.ralrarix.motorfans.map.vo.StoreType;
import com.ralrarix.motorfans.modules.carbarn.compare.result.entity.BrandInfo;

import java.util.List;

/**
 * A store (dealer) with its detail.
 */
public class Agency {
    public int shopId;
    public String shopName;
    public String logo;
    public String tel;
    public String distance;
    public String weekRank;
    public List<StoreType> types;
    public int imgNums;
    public List<String> imgUrls;
    public String province;
    public String city;
    public String address;
    public double latitude;
    public double longitude;
    public List<CarportActivityItem> activityList;
    public List<Object> trialRunList;
    public int secondHandCount;
    public StoreScoreVO storeScoreVO;
    public List<BrandInfo> brandInfoList;
    /** the appointment types the store takes (2: on the map page) */
    public List<Integer> appointTypes;
    public boolean brandAuth;
    /** 1 when the store pays for its listing */
    public int payStatus;

    public int getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getAddress() {
        return address;
    }

    /** Province, city and street address joined. */
    public String getCompleteAddress() {
        // Each null part becomes empty text, so it drops out. Province "A", city null and address
        // "B" give "AB"; all three null give an empty string.
        return (province == null ? "" : province) + (city == null ? "" : city) + (address == null ? "" : address);
    }

    public List<BrandInfo> getBrandInfoList() {
        return brandInfoList;
    }

    public boolean isBrandAuth() {
        return brandAuth;
    }

    public boolean hasAppointType(int type) {
        // A null appointTypes list means no type is taken, so the answer is false rather than a
        // NullPointerException. contains boxes type to an Integer and compares by value.
        return appointTypes != null && appointTypes.contains(type);
    }

    public boolean isNotPayedAgency() {
        // Any payStatus other than 1 counts as unpaid, including the default 0.
        return payStatus != 1;
    }
}
