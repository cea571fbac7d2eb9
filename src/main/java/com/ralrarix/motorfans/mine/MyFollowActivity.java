/*
 * Opens a screen hosting a FollowFragment for one user and one tab, both carried in Intent extras.
 * startActivity packs the author id and the tab index, and onCreate reads them back to build the
 * fragment.
 */
package com.ralrarix.motorfans.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.IntDef;

import com.ralrarix.motorfans.BaseActiviy;
import com.ralrarix.motorfans.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Hosts the follow tabs (FollowFragment) of a user: AUTHOR_ID (0: the signed-in user) and
 * INTENT_TYPE (the tab to open).
 */
public class MyFollowActivity extends BaseActiviy {
    public static final String AUTHOR_ID = "author_id";
    public static final String INTENT_TYPE = "intent_type";

    @IntDef({PageIndex.FOLLOWEES, PageIndex.FOLLOWERS})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PageIndex {
        int FOLLOWEES = 0;
        int FOLLOWERS = 1;
    }

    public static void startActivity(Context context, int authorId, @PageIndex int type) {
        Intent intent = new Intent(context, MyFollowActivity.class);
        intent.putExtra(AUTHOR_ID, authorId);
        intent.putExtra(INTENT_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_follow);
        // Adds the fragment only on a fresh start, because after recreation the fragment manager
        // restores the existing one and a second add would stack a copy. Missing extras fall back
        // to 0: author 0 and the FOLLOWEES tab.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.follow_container, FollowFragment.newInstance(
                            getIntent().getIntExtra(AUTHOR_ID, 0), getIntent().getIntExtra(INTENT_TYPE, 0)))
                    .commit();
        }
    }
}
