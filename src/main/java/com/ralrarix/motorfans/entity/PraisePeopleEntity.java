/*
 * Reply shape of the praiser list: SimpleResult's code and message plus one Praiser (uid, name,
 * avatar) per user.
 */
package com.ralrarix.motorfans.entity;

import java.util.List;

/**
 * A page of the users who praised (点赞) a target.
 */
public class PraisePeopleEntity extends SimpleResult {
    public List<Praiser> data;

    public static class Praiser {
        public int uid;
        public String username;
        public String avatar;
    }
}
