package com.ralrarix.motorfans.util;

import android.widget.LinearLayout;

import com.ralrarix.motorfans.common.utils.Utility;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Sizes of feed images.
 */
public class ImageUtil {
    private static final Pattern SIZE = Pattern.compile("(\\d+)x(\\d+)");

    /**
     * A single image fits a 200dp box with the ratio its URL carries ("..._800x600_..."); a URL
     * without a size gets the whole box.
     */
    public static void initMomentSingleLayoutParams(LinearLayout.LayoutParams lp, String url) {
        int box = Utility.dip2px(200);
        Matcher m = SIZE.matcher(url == null ? "" : url);
        int w = 1, h = 1;
        if (m.find()) {
            w = Integer.parseInt(m.group(1));
            h = Integer.parseInt(m.group(2));
        }
        lp.width = w >= h ? box : box * w / h;
        lp.height = w >= h ? box * h / w : box;
    }
}
