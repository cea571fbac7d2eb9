package com.ralrarix.motorfans.modules.home.moment.topic;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The publish screen for a post into a topic.
 */
public class TopicPublishActivity extends AppCompatActivity {

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, TopicPublishActivity.class));
    }
}
