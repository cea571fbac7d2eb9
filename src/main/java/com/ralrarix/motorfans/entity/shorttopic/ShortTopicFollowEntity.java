/*
 * Reply of one page of topic followers: SimpleResult's code and message plus each user's id,
 * gender, image, name and signature.
 */
package com.ralrarix.motorfans.entity.shorttopic;

import com.ralrarix.motorfans.entity.SimpleResult;

import java.util.List;

/**
 * A page of the users who follow a topic (Gson).
 */
public class ShortTopicFollowEntity extends SimpleResult {
    public List<User> data;

    public static class User {
        public int autherid;
        public String gender;
        public String image;
        public String autherName;
        public String signature;
    }
}
