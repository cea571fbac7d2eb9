package com.ralrarix.motorfans.group.publish;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The publish screen for a post into a group.
 */
public class CommonPublishActivity extends AppCompatActivity {

    public static void startGroupPublishActivity(Activity activity) {
        activity.startActivity(new Intent(activity, CommonPublishActivity.class));
    }
}
