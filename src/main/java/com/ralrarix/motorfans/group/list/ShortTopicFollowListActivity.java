/*
 * Screen that hosts ShortTopicFollowListFragment under a fixed title with the right-hand title
 * view hidden.
 */
package com.ralrarix.motorfans.group.list;

import android.content.Context;
import android.content.Intent;

import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.common.base.BaseSimpleTitleAndFragmentActivity;

public class ShortTopicFollowListActivity extends BaseSimpleTitleAndFragmentActivity {


    /**
     * Puts the topic id and type into the intent under the fragment's own KEY_ID and KEY_TYPE, so
     * both sides share one set of keys.
     */
    public static void startActivity(Context context, int topicId, String topicType) {
        Intent intent = new Intent(context, ShortTopicFollowListActivity.class);
        intent.putExtra(ShortTopicFollowListFragment.KEY_ID, topicId);
        intent.putExtra(ShortTopicFollowListFragment.KEY_TYPE, topicType);
        context.startActivity(intent);
    }


    @Override
    public BaseFragment makeFragment() {
        return new ShortTopicFollowListFragment();
    }

    @Override
    public String getCustomTitle() {
        return "关注";
    }

    @Override
    public boolean showRightViewVisible() {
        return false;
    }
}
