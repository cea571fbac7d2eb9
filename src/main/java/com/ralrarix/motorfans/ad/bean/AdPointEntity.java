/*
 * Each record is one LitePal row for an ad slot. ExternalAdvers saves these rows and groups them
 * by getAdPoint. Readers choose the SDK with isAndroidMob or isAndroidMtg, which compare platform
 * against the two constants.
 */
package com.ralrarix.motorfans.ad.bean;

import org.litepal.crud.LitePalSupport;

/**
 * One ad slot of a list page: the ad point (page) it belongs to, the SDK unit, where it goes and
 * on which platform/SDK it runs.
 */
public class AdPointEntity extends LitePalSupport {
    /**
     * The only values the checks recognise; any other platform value, or null, makes both
     * isAndroid checks false.
     */
    public static final String PLATFORM_ANDROID_MOB = "android_mob";
    public static final String PLATFORM_ANDROID_MTG = "android_mtg";

    private String adPoint;
    private String unitId;
    private String advertStyle;
    private int position;
    private String pageDisplay;
    private String modAdType;
    private String platform;

    public String getAdPoint() {
        return adPoint;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getAdvertStyle() {
        return advertStyle;
    }

    public int getPosition() {
        return position;
    }

    public String getPageDisplay() {
        return pageDisplay;
    }

    public String getModAdType() {
        return modAdType;
    }

    /**
     * equals is called on the constant, so a null platform gives false instead of throwing.
     */
    public boolean isAndroidMob() {
        return PLATFORM_ANDROID_MOB.equals(platform);
    }

    public boolean isAndroidMtg() {
        return PLATFORM_ANDROID_MTG.equals(platform);
    }

    /**
     * Whether the ad point puts its ads into a page that came back empty: none does, so an empty
     * page stays empty.
     */
    public static boolean injectForEmptyList(String adPoint) {
        return false;
    }
}
