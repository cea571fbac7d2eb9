/*
 * Reply shape of one chat page: SimpleResult's code and message plus data, whose message rows each
 * repeat the other user's gender and avatar.
 */
package com.ralrarix.motorfans.entity;

import java.util.List;

/**
 * A page of one chat thread: its messages (newest first) and the other user's gender and avatar.
 */
public class ChatDetailEntity extends SimpleResult {
    public DataBean data;

    public static class DataBean {
        /**
         * Rows come newest first, so a list drawn oldest at the top needs them reversed.
         */
        public List<UcpmMessageList> ucpmMessageList;
        public String oppositeGender;
        public String oppositeAvatar;

        public static class UcpmMessageList {
            public int authorid;
            public String message;
            /** seconds */
            public long dateline;
            public int plid;
            /** the other user's gender and avatar, copied onto each row */
            public String oGender;
            public String oppositeAvatar;
        }
    }
}
