package com.ralrarix.motorfans.modules.account;

/**
 * The actions refused to an account without a bound phone.
 */
public class MissingMobileFacade {
    public static final String FORBID_PUBLISH_CONTENT = "publish_content";
    public static final String FORBID_PUBLISH_COMMENT = "publish_comment";

    public static String hintOf(String forbid) {
        return FORBID_PUBLISH_COMMENT.equals(forbid) ? "绑定手机号后才能评论" : "绑定手机号后才能发布";
    }
}
