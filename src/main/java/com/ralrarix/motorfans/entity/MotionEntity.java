/*
 * One post of a moment feed, which is also its own recycler row: setToViewHolder hands the whole
 * object to the holder, and the holder reads the public fields. Besides the server's fields it
 * carries row state such as isPlay, which lasts across rebinds because it lives on the data
 * object. An ad slot fills ad in place of the post fields. circleFrom and topic record where the
 * post was published.
 */
package com.ralrarix.motorfans.entity;

import com.ralrarix.motorfans.ad.bean.AdPointEntity;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.entity.base.TopicEntity;
import com.ralrarix.motorfans.entity.base.VodInfoEntity;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.IViewHolder;

/**
 * A post of the moment feeds (Gson).
 */
public class MotionEntity implements DataSet.Data<MotionEntity, IViewHolder<MotionEntity>> {
    public int id;
    public String type;
    public String content;
    public List<ImageEntity> image;
    public int original;
    public List<ContentBean> link;
    public List<VodInfoEntity> vodInfo;
    public String location;
    public int autherid;
    public String auther;
    public String autherimg;
    public List<String> certifyList;
    public int relatedid;
    /** 0 not followed, 1 followed, 2 not followed (follow button shown) */
    public int followType;
    public boolean showFollowViewTemp;
    public boolean showFollow;
    /** seconds */
    public long dateline;
    public int praise;
    public int praisecnt;
    public int replycnt;
    /**
     * Starts as an empty list, so a post built or parsed without replycontents iterates nothing
     * instead of failing.
     */
    public List<ReplyContent> replycontents = new ArrayList<>();
    public int timeType;
    public int timeWeek;
    public int timeMonth;
    public int timeYear;
    public boolean isNeedCirclerFrom;
    public CircleFrom circleFrom;
    /** The topic (a label) the post was published under when it went into no group. */
    public TopicEntity topic;
    /** UI state: the post's video plays. */
    public boolean isPlay;
    public int hot;
    public String score;
    /** seconds, of the latest reply */
    public long replyTime;
    /** an ad slot put into the list in place of a post (MotorDetailModAdInterface) */
    public AdPointEntity ad;

    public AdPointEntity getAd() {
        return ad;
    }

    @Override
    public void setToViewHolder(IViewHolder<MotionEntity> viewHolder) {
        // The holder gets this same object, not a copy, so state set on it later, such as isPlay,
        // is what the next bind reads.
        viewHolder.setData(this);
    }

    public List<ImageEntity> getImage() {
        return image;
    }

    public CircleFrom getCircleFrom() {
        return circleFrom;
    }

    /**
     * One reply shown under the post: the author's name and the text, with realityid kept as the
     * server sends it.
     */
    public static class ReplyContent {
        public String auther;
        public String content;
        public int realityid;
    }

    /** The group (short topic) the post was published in. */
    public static class CircleFrom {
        public String name;
        public String shortTopicId;
        public String shortType;

        public String getName() {
            return name;
        }

        public String getShortTopicId() {
            return shortTopicId;
        }

        public String getShortType() {
            return shortType;
        }
    }
}
