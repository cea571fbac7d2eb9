/*
 * Static formatters that turn prices, energy totals and view counts into display text, plus a
 * helper that colours #topic# runs in an editable; the number formats use Locale.US, so the
 * decimal mark is always a dot.
 */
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
            // Example: 12500 gives 1.25, so 1.25万; 120000 gives 12.00, and the regex strips the
            // dot and trailing zeros, so 12万; 100000 gives 10.00, so 10万.
            return String.format(java.util.Locale.US, "%.2f", price / 10000.0).replaceAll("\\.?0+$", "") + "万";
        }
        return String.valueOf(price);
    }

    /** An energy count with "," thousands separators, e.g. "1,200". */
    public static String getEnergyStr(int energy) {
        return String.format(java.util.Locale.US, "%,d", energy);
    }

    /** The same from its text; throws on text that is no whole number. */
    public static String getEnergyStr(String energy) {
        return getEnergyStr(Integer.parseInt(energy));
    }

    /** A count as shown: the number below ten thousand, else "1.2万". */
    public static String getViewCount(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        // Example: 15000 gives 1.5万; 20000 gives 2.0, whose .0 is removed, so 2万; 99999 rounds to
        // 10.0, so 10万.
        return String.format(java.util.Locale.US, "%.1f", count / 10000.0).replaceAll("\\.0$", "") + "万";
    }

    /** Colours each "#topic#" of the text being edited. */
    public static void setEditableFinalTopic(android.text.Editable text) {
        // A topic is a run of one or more characters between two #, with no # or whitespace
        // inside; calling again adds further spans on top of earlier ones.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#[^#\\s]+#").matcher(text);
        while (m.find()) {
            text.setSpan(new android.text.style.ForegroundColorSpan(0xFF3A7CE1), m.start(), m.end(),
                    android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
