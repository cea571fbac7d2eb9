package com.ralrarix.motorfans.util;

/**
 * Number-to-text formats of the screens.
 */
public class Transformation {

    /** A price in yuan as shown: "0" for none, "1.25万" from ten thousand on, else the number. */
    public static String getPriceStr(int price) {
        if (price <= 0) {
            return "0";
        }
        if (price >= 10000) {
            return String.format(java.util.Locale.US, "%.2f", price / 10000.0).replaceAll("\\.?0+$", "") + "万";
        }
        return String.valueOf(price);
    }

    /** A count as shown: the number below ten thousand, else "1.2万". */
    public static String getViewCount(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return String.format(java.util.Locale.US, "%.1f", count / 10000.0).replaceAll("\\.0$", "") + "万";
    }
}
