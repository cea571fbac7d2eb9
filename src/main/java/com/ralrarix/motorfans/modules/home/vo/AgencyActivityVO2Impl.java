/*
 * Holds one store activity's name, cover, link, start time and class name for a banner page, and
 * formats the start time for display.
 */
package com.ralrarix.motorfans.modules.home.vo;

import com.ralrarix.motorfans.common.utils.DateUtils;

/**
 * A marketing activity of a store, one page of its banner.
 */
public class AgencyActivityVO2Impl {
    public String name;
    public String cover;
    public String link;
    public long beginTime; // seconds
    public String activityClassName;

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getLink() {
        return link;
    }

    /**
     * Passes beginTime to DateUtils.getFormatDateDiffYear exactly as stored, with no conversion
     * from seconds.
     */
    public String getBeginTimeString() {
        return DateUtils.getFormatDateDiffYear(beginTime);
    }
}
