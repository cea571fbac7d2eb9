/*
 * Maps the profile answer onto data and then userInfo, with the user's id, name, avatar, gender
 * and blacklist flag.
 */
package com.ralrarix.motorfans.modules.mine.bio.bean;

import com.zenderen.android.http.BaseData;

/**
 * A user's profile; userInfo.blacklist is BLACKLIST_YES when the viewer has blacklisted the user.
 */
public class UserBioEntity extends BaseData {
    public static final int BLACKLIST_YES = 1;

    public DataBean data;

    public static class DataBean {
        public UserInfo userInfo;
    }

    public static class UserInfo {
        public int uid;
        public String username;
        public String avatar;
        public int gender;
        /**
         * Compare with BLACKLIST_YES; any other value means the user is not blacklisted.
         */
        public int blacklist;
    }
}
