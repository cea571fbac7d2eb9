/*
 * Reply shape of one follow list page: SimpleResult's code and message plus one DataBean per user,
 * whose mutual value decides how that row's follow button is drawn.
 */
package com.ralrarix.motorfans.entity;

import java.util.List;

/**
 * A page of a follow list (followees or followers of a user).
 */
public class FollowEntity extends SimpleResult {
    public List<DataBean> data;

    public static class DataBean {
        public int followId;
        public String name;
        public String avatar;
        public String gender;
        public List<String> certifyList;
        /** 1: the two follow each other; 0: one way; 99: not followed (shows the follow button). */
        public int mutual;
    }
}
