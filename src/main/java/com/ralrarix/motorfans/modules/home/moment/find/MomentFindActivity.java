/*
 * Shows a screen with a back arrow, a title and a GroupFragment placed in the conversation_list
 * container, plus a publish button. Tapping publish first logs a tracking event carrying the
 * current login status. It then runs a chain of checks, login first and then a bound mobile
 * number, and opens the publish screen only when every check passes. The view fields and the
 * publish click are wired by MomentFindActivity_ViewBinding.
 */
package com.ralrarix.motorfans.modules.home.moment.find;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenderen.android.framework.CommonActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.checkable.CheckableJobs;
import com.ralrarix.motorfans.common.checkable.jobs.HasLoginCheckJob;
import com.ralrarix.motorfans.common.checkable.jobs.MissingMobileCheckJob;
import com.ralrarix.motorfans.entity.base.TopicEntity;
import com.ralrarix.motorfans.group.GroupFragment;
import com.ralrarix.motorfans.group.publish.CommonPublishActivity;
import com.ralrarix.motorfans.modules.account.MissingMobileFacade;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.Check;

public class MomentFindActivity extends CommonActivity {

    @BindView(R.id.vBackIV)
    public ImageView vBackIV;
    @BindView(R.id.vTitleTV)
    public TextView  vTitleTV;

    /**
     * No flags are added to the intent, so the caller should pass an Activity context; a plain
     * application context would need a new-task flag to start it.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, MomentFindActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initListener() {
        vBackIV.setOnClickListener(v -> finish());
    }

    @Override
    public void initView() {
        vTitleTV.setText("发现");
        // replace() swaps out whatever fragment already sits in conversation_list, so running
        // initView again leaves one GroupFragment rather than stacking a second.
        getSupportFragmentManager().beginTransaction().replace(R.id.conversation_list, new GroupFragment())
                .commit();
    }

    /**
     * Nothing to load or present here; all list content comes from GroupFragment.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_moment_find;
    }

    /**
     * 发布按钮点击
     */
    @OnClick(R.id.vPublish)
    public void onPublishClick() {
        /* 埋点：点击发布按钮 A_60159000703
         * 参数 status：已登录 1 ；未登录 2 */
        MotorLogManager.track("A_60159000703",
                new Pair<>("status", Check.checkIsLogin() ? "1" : "2"));

        // The jobs run in the order added, so a logged-out user is handled before the mobile check
        // is reached. The publish screen opens only from onAllCheckLegal, preset as a label topic
        // with a fixed colour and name. The tracking call above runs before the chain, so the
        // status it records is the state at the moment of the tap.
        CheckableJobs.getInstance()
                     .next(new HasLoginCheckJob(this, true))
                     .next(new MissingMobileCheckJob(MissingMobileFacade.FORBID_PUBLISH_CONTENT, this))
                     .onAllCheckLegal(() -> CommonPublishActivity
                             .startActivity(getActivity(), new TopicEntity.Builder().topicType(TopicEntity.TYPE_LABEL)
                                                                           .topicColor("#000000")
                                                                           .topicName("其他")
                                                                           .build()))
                     .start();
    }

}
