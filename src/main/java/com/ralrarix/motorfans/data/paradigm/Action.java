/*
 * Defines the action names placed in ActionInfo.action, as constants of an annotation type.
 */
package com.ralrarix.motorfans.data.paradigm;

public @interface Action {
    String ACTION_COLLECT     = "collect";
    String ACTION_DURATION    = "duration";
    String ACTION_FOLLOW      = "follow";
    String ACTION_LIKE        = "like";
    String ACTION_PAGE_SHOW   = "detailPageShow";
    String ACTION_SHARE       = "share";
    String ACTION_SHOW        = "show";
}
