package com.ralrarix.motorfans.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hosts the chat with one user (ChatDetailFragment); pid is the thread of the messages shown.
 */
public class ChatDetailActivity extends AppCompatActivity {
    public static final String INTENT_USER_ID = "intent_user_id";
    public int pid;

    public static void actionStart(Context context, int userId) {
        Intent intent = new Intent(context, ChatDetailActivity.class);
        intent.putExtra(INTENT_USER_ID, userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content,
                    ChatDetailFragment.newInstance(getIntent().getIntExtra(INTENT_USER_ID, 0))).commit();
        }
    }

    public void setPid(int pid) {
        this.pid = pid;
    }
}
