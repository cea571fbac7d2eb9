/*
 * Formats Unix times given in seconds as Chinese month-day texts, shortened when they fall in the
 * current year or day of the device's default time zone.
 */
package com.ralrarix.motorfans.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date texts.
 */
public class DateUtils {

    /** A time in seconds as "M月d日", with the year in front when it is not this year. */
    public static String getFormatDateDiffYear(long seconds) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(seconds * 1000);
        boolean sameYear = then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
        return new SimpleDateFormat(sameYear ? "M月d日" : "yyyy年M月d日", Locale.CHINA).format(then.getTime());
    }

    /** A time in seconds as "HH:mm" today, else with the date ("M月d日 HH:mm", the year when not this one). */
    public static String getArticleDate(long seconds) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(seconds * 1000);
        Calendar now = Calendar.getInstance();
        boolean sameYear = then.get(Calendar.YEAR) == now.get(Calendar.YEAR);
        // Today means the same year and the same day of the year, so the same calendar day a year
        // ago still gets the full date with its year.
        String pattern = sameYear && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR) ? "HH:mm"
                : sameYear ? "M月d日 HH:mm" : "yyyy年M月d日 HH:mm";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(then.getTime());
    }
}
