/*
 * Plain Gson target for a topic's detail. Gson fills the public fields from JSON keys of the same
 * names, with view and fan counts as longs and separate lists for media, links and tags.
 */
package com.ralrarix.motorfans.group.vo;

import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.detail.bean.LabelOrCircleEntity;

import java.util.List;

/**
 * A topic's detail (Gson): followType 1 when the user follows it, 0 when not.
 */
public class ShortTopicDetailVo {
    public int id;
    public String title;
    public String logo;
    public String background;
    public String intro;
    public long view;
    public long fans;
    public int followType;
    public List<ContentBean> mediaInfo;
    public List<ContentBean> link;
    public List<LabelOrCircleEntity> tags;
}
