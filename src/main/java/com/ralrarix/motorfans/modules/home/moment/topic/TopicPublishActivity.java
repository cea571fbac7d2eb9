/*
 * Not an Activity itself: a static helper whose startActivity opens CommonPublishActivity's group
 * publish screen from the given activity.
 */
package com.ralrarix.motorfans.modules.home.moment.topic;

import android.app.Activity;

import com.ralrarix.motorfans.group.publish.CommonPublishActivity;

/**
 * Starts the publish screen (CommonPublishActivity) for a post into a topic.
 */
public class TopicPublishActivity {

    public static void startActivity(Activity activity) {
        CommonPublishActivity.startGroupPublishActivity(activity);
    }
}
