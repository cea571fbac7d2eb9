/*
 * Video info of a post. duration comes as a string, so it needs parsing before any arithmetic.
 */
package com.ralrarix.motorfans.entity.base;

import java.util.List;

/**
 * A post's video (Gson): size token "WxH", covers, play URL, duration in seconds.
 */
public class VodInfoEntity {
    public String id;
    public String vodType;
    public List<ImageEntity> images;
    public String link;
    public String duration;
}
