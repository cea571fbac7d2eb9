/*
 * Hosts PraiseListFragment under the fixed title 点赞 with the right-hand title view hidden.
 * startActivity is the entry point that passes in the list type and the target id.
 */
package com.ralrarix.motorfans.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.common.base.BaseSimpleTitleAndFragmentActivity;

public class PraiseListActivity extends BaseSimpleTitleAndFragmentActivity {

    @NonNull
    @Override
    public BaseFragment makeFragment() {
        return new PraiseListFragment();
    }

    @Override
    public String getCustomTitle() {
        return "点赞";
    }

    @Override
    public boolean showRightViewVisible() {
        return false;
    }

    public static void startActivity(Context context, @NonNull String type, @NonNull String targetId){
        // Starts nothing when either value is null or empty. This matches the fragment, which
        // finishes its activity in that case.
        if(TextUtils.isEmpty(type) || TextUtils.isEmpty(targetId))
            return;
        Intent intent = new Intent(context,PraiseListActivity.class);
        // The extras use the fragment's own key constants, so both sides agree on the names.
        intent.putExtra(PraiseListFragment.KEY_TYPE,type);
        intent.putExtra(PraiseListFragment.KEY_ID,targetId);
        context.startActivity(intent);
    }
}
