/*
 * Reply of the people recommendation. Each People row carries profile fields, a recommendLabel,
 * followId and followType for drawing the follow button.
 */
package com.ralrarix.motorfans.entity.shorttopic;

import com.ralrarix.motorfans.entity.SimpleResult;

import java.util.List;

/**
 * The recommended people (Gson).
 */
public class ShortTopicPeopleRecEntity extends SimpleResult {
    public List<People> data;

    public static class People {
        public String gender;
        public String avatar;
        public String name;
        public String signature;
        public String recommendLabel;
        public int followId;
        /** 0 not followed, 1 followed, 2 mutual */
        public int followType;
    }
}
