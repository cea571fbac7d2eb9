/*
 * Holds one post as plain public fields with no logic or checks, so callers read and write them
 * directly; being Serializable, instances can pass through Java serialization.
 */
package com.ralrarix.motorfans.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 帖子
 */
public class ArticleEntity implements Serializable{
    /**
     * Keep this value fixed: changing it makes previously serialized instances fail to
     * deserialize.
     */
    public static final long serialVersionUID = 1L;
    /** 帖子id */
    public int id;
    public int aid;
    public int tid;
    /** 帖子标题 */
    public String title;
    /** 帖子内容 */
    public String content;
    public String lon;
    public String lat;
    public String forumid;
    public String forumName;
    /** 图片地址 */
    public List<String> photoUrls;
    /** 视频地址 */
    public List<String> videoUrls;
    public String mytime;
    public long createTime;
}
