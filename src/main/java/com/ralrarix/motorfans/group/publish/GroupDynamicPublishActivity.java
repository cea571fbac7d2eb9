/*
 * Forwards the caller's activity and topic to CommonPublishActivity.startActivity and adds nothing
 * of its own.
 */
package com.ralrarix.motorfans.group.publish;

import android.app.Activity;

import com.ralrarix.motorfans.entity.base.TopicEntity;

/**
 * Starts the publish screen (CommonPublishActivity) for a moment under a preselected topic.
 */
public class GroupDynamicPublishActivity {

    public static void startActivity(Activity activity, TopicEntity topic) {
        CommonPublishActivity.startActivity(activity, topic);
    }
}
