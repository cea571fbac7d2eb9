/*
 * Reply of one moment-feed page. data holds the posts, and recommendTopic, when present, is a
 * topic card that MomentPageCallback appends to the list after them.
 */
package com.ralrarix.motorfans.entity.shorttopic;

import com.ralrarix.motorfans.entity.MotionEntity;
import com.ralrarix.motorfans.entity.SimpleResult;

import java.util.List;

/**
 * A page of a moment feed (Gson), with the recommended topic card placed in it.
 */
public class FollowMomentEntity extends SimpleResult {
    public List<MotionEntity> data;
    public RecommendTopic recommendTopic;

    public static class RecommendTopic {
        public int id;
        public String shortType;
        public String title;
        public String background;
        public List<Fan> shortTopicFans;
    }

    public static class Fan {
        public String image;
    }
}
