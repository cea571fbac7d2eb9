/*
 * Shows a single title view; callers start it through Companion.startAction, which puts the id
 * into the Intent under "intent_id".
 */
package com.ralrarix.motorfans.modules.home.moment.topic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The topic square, opened on one topic (or a source id).
 */
public class TopicSquareActivity extends AppCompatActivity {
    public static final Companion Companion = new Companion();
    private static final String EXTRA_ID = "intent_id";

    public static final class Companion {
        public void startAction(Context context, String id) {
            Intent intent = new Intent(context, TopicSquareActivity.class);
            intent.putExtra(EXTRA_ID, id);
            // Starting an activity from a non-Activity context, such as an Application, needs
            // FLAG_ACTIVITY_NEW_TASK or Android throws; an Activity context keeps the current
            // task.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("话题广场");
        setContentView(title);
    }
}
