/*
 * Holds one picture of a post and picks which of its URLs to load.
 */
package com.ralrarix.motorfans.entity.base;

import com.ralrarix.motorfans.util.ImageUtil;

/**
 * An image of a post (Gson): the list-size URL and the original, and its kind (imgType).
 */
public class ImageEntity {
    public String imgUrl;
    public String imgOrgUrl;
    public int imgType;

    /** The URL for showing the image width px wide: the list-size image up to its width, else the original. */
    public String getUrl(int width) {
        // A width above SIZE_WIDTH_PUBLISH_DEFAULT takes imgOrgUrl unless that is null. A width
        // equal to the threshold or below it keeps imgUrl.
        return width > ImageUtil.SIZE_WIDTH_PUBLISH_DEFAULT && imgOrgUrl != null ? imgOrgUrl : imgUrl;
    }
}
