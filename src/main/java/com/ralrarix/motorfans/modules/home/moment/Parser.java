package com.ralrarix.motorfans.modules.home.moment;

import android.content.Context;
import android.text.TextUtils;

import com.ralrarix.motorfans.common.utils.Utility;
import com.zenderen.android.util.ScreenUtil;

/**
 * Video sizes of a feed item. vodType is "height*width" of the video (e.g. "1280*720" for a
 * portrait video); an empty one counts as landscape.
 */
public class Parser {

    /** The two numbers of vodType, as {"1280", "720"}. */
    public static String[] parseVodType(String vodType) {
        return vodType.split("[^0-9]+");
    }

    public static boolean isLandScape(String vodType) {
        if (TextUtils.isEmpty(vodType)) return true;
        String[] size = parseVodType(vodType);
        return Integer.parseInt(size[0]) <= Integer.parseInt(size[1]);
    }

    /** {width, height} in px of the video box: the list width, 16:9 for landscape, square for portrait. */
    public static int[] parseVideoParams(Context context, String vodType) {
        int width = ScreenUtil.getScreenWidth(context) - Utility.dip2px(28);
        return new int[]{width, isLandScape(vodType) ? width * 9 / 16 : width};
    }
}
