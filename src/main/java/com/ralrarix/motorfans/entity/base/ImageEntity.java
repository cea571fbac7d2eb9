package com.ralrarix.motorfans.entity.base;

/**
 * An image of a post (Gson): the list-size URL and the original.
 */
public class ImageEntity {
    public String imgUrl;
    public String imgOrgUrl;
}
