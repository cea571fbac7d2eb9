/*
 * Sizes feed images from the "WxH" that their URLs carry.
 */
package com.ralrarix.motorfans.util;

import android.widget.LinearLayout;

import com.ralrarix.motorfans.common.utils.Utility;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Sizes of feed images.
 */
public class ImageUtil {
    /**
     * Matches the first "digits x digits" in the URL: "a_800x600_b" gives 800 and 600.
     */
    private static final Pattern SIZE = Pattern.compile("(\\d+)x(\\d+)");
    /** Widths (px) of the images a post shows: the list size, and the largest. */
    public static final int SIZE_WIDTH_PUBLISH_DEFAULT = 300;
    public static final int SIZE_WIDTH_XXXLARGE = 1080;

    /**
     * A single image fits a 200dp box with the ratio its URL carries ("..._800x600_..."); a URL
     * without a size gets the whole box.
     */
    public static void initMomentSingleLayoutParams(LinearLayout.LayoutParams lp, String url) {
        int box = Utility.dip2px(200);
        Matcher m = SIZE.matcher(url == null ? "" : url);
        // Defaults to 1 by 1 when the URL has no size, so the image fills the square box.
        int w = 1, h = 1;
        if (m.find()) {
            w = Integer.parseInt(m.group(1));
            h = Integer.parseInt(m.group(2));
        }
        // The longer side takes the whole box. With a 600 px box, 800x600 gives 600 by 450 and
        // 600x800 gives 450 by 600.
        lp.width = w >= h ? box : box * w / h;
        lp.height = w >= h ? box * h / w : box;
    }

    /** The width and height a moment image's URL carries ("..._800x600_..."), 200 x 200 for a URL without. */
    public static int[] getMomentImgSize(String url) {
        Matcher m = SIZE.matcher(url == null ? "" : url);
        return m.find() ? new int[]{Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2))} : new int[]{200, 200};
    }
}
