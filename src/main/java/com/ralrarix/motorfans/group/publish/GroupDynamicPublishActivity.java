package com.ralrarix.motorfans.group.publish;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrarix.motorfans.entity.base.TopicEntity;

/**
 * The publish screen for a moment under a preselected topic (extra "topic").
 */
public class GroupDynamicPublishActivity extends AppCompatActivity {
    public static final String EXTRA_TOPIC = "topic";

    public static void startActivity(Activity activity, TopicEntity topic) {
        activity.startActivity(new Intent(activity, GroupDynamicPublishActivity.class).putExtra(EXTRA_TOPIC, topic));
    }
}
