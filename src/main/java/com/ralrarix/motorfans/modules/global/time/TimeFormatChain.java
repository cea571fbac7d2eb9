package com.ralrarix.motorfans.modules.global.time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats a time (ms) relative to now: "刚刚", "N分钟前", "N小时前", then the date.
 */
public class TimeFormatChain {
    private static final TimeFormatChain DEFAULT = new TimeFormatChain();

    public static TimeFormatChain getDefaultHandler() {
        return DEFAULT;
    }

    public String format(long millis) {
        long minutes = (System.currentTimeMillis() - millis) / 60000;
        if (minutes < 1) return "刚刚";
        if (minutes < 60) return minutes + "分钟前";
        if (minutes < 24 * 60) return minutes / 60 + "小时前";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }
}
