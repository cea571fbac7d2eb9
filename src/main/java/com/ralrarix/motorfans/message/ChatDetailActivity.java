/*
 * Hosts the chat with one user. actionStart puts the user id in the intent, getIntentInfo reads
 * and checks it, and initData adds a ChatDetailFragment for that id to the container on first
 * creation only. The more button opens a ChatBottomDialog that is reused across clicks and reaches
 * the fragment through getChatFragment. The back button simply finishes the screen, while the back
 * key first opens MTMainActivity when ActivityCollector reports none.
 */
package com.ralrarix.motorfans.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import butterknife.OnClick;

import com.zenderen.android.framework.CommonActivity;
import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.ActivityCollector;

/**
 * The chat with one user: a title bar (back, and more: the blacklist menu) over the thread
 * (ChatDetailFragment); pid is the thread of the messages shown.
 */
public class ChatDetailActivity extends CommonActivity {

    public static final String INTENT_USER_ID = "intent_user_id";
    /**
     * Set in getIntentInfo, which throws for 0, so it is never 0 once that method returns.
     */
    public int userId ;
    public int pid;
    public ChatBottomDialog bottomDialog;

    public static void actionStart(Context context, int userId) {
        Intent intent = new Intent(context, ChatDetailActivity.class);
        intent.putExtra(INTENT_USER_ID, userId);
        context.startActivity(intent);
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_chat_detail;
    }

    @Override
    public void getIntentInfo() {
        super.getIntentInfo();
        // 0 is both the default and the rejected value, so a missing extra throws here. Start this
        // screen through actionStart with a non-zero id.
        userId = getIntent().getIntExtra(INTENT_USER_ID,0);
        if (userId == 0){
            throw new RuntimeException("UnKnow User id in ChatDetailActivity");
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // After a restore the fragment manager brings back the fragment itself; adding it again
        // would stack a second copy, so it is only added when savedInstanceState is null.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, ChatDetailFragment.newInstance(userId)).commit();
        }
    }

    public ChatDetailFragment getChatFragment() {
        // Returns whatever fragment sits in the container, cast to ChatDetailFragment; it is null
        // until the transaction from initData has run.
        return (ChatDetailFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    @OnClick({R.id.mBack, R.id.mMoreFunction})
    public void onViewClick(View view){
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mMoreFunction:
                // The dialog is built lazily once and reused on later clicks.
                if (bottomDialog == null) {
                    bottomDialog = new ChatBottomDialog(this);
                }
                bottomDialog.show();
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //如果不存在主页面,则导航到主页面
            if (!ActivityCollector.isActivityExist(MTMainActivity.class)) {
                // Opening the main activity before finishing means that leaving a chat opened
                // without it, by the back key, lands on the main page instead of leaving the app.
                startActivity(new Intent(context, MTMainActivity.class));
                finish();
            } else {
                finish();
            }
            // Back is handled here in both branches, and super.onKeyDown is skipped for it.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
