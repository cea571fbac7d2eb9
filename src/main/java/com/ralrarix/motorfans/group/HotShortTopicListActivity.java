/*
 * Screen with the hot-ranking title that hosts HotShortTopicListFragment and hides the title bar's
 * right view. startActivity opens it from any Context through an explicit Intent.
 */
package com.ralrarix.motorfans.group;

import android.content.Context;
import android.content.Intent;

import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.common.base.BaseSimpleTitleAndFragmentActivity;

public class HotShortTopicListActivity extends BaseSimpleTitleAndFragmentActivity {


    @Override
    public BaseFragment makeFragment() {
        return HotShortTopicListFragment.newInstance();
    }

    @Override
    public boolean showRightViewVisible() {
        return false;
    }

    @Override
    public String getCustomTitle() {
        return "热门排行";
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, HotShortTopicListActivity.class);
        context.startActivity(intent);
    }

}
