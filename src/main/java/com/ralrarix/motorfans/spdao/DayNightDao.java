/*
 * Maps each image state to a drawable id in one place. Both placeholder getters return the same
 * drawable, and both load-failed getters return the large failure image.
 */
package com.ralrarix.motorfans.spdao;

import com.ralrarix.motorfans.R;

/**
 * Drawable ids of the image placeholders.
 */
public class DayNightDao {
    public static int getPlaceHolderId() {
        return R.drawable.img_placeholder;
    }

    public static int getPlaceHolderDrawableId() {
        return R.drawable.img_placeholder;
    }

    public static int getLoadFailedLargeImageId() {
        return R.drawable.img_load_failed_large;
    }

    public static int getLoadFailedImageId() {
        return R.drawable.img_load_failed_large;
    }
}
