package com.ralrarix.motorfans.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenderen.android.framework.CommonActivity;
import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.ActivityCollector;
import com.ralrarix.motorfans.entity.ChatInfoVo;
import com.ralrarix.motorfans.message.chat.detail.ChatDetailPresenter;
import com.ralrarix.motorfans.message.chat.detail.Contact;
import com.ralrarix.motorfans.modules.mine.bio.bean.UserBioEntity;

import chatpage.ChatRefreshListener;

public class ChatDetailActivity2 extends CommonActivity implements Contact.View {

    public static final String INTENT_USER_ID = "intent_user_id";
    @BindView(R.id.mRecyclerView)
    public RecyclerView vRecyclerView;
    @BindView(R.id.mSwipeRefreshLayout)
    public SwipeRefreshLayout vSwipeRefreshLayout;
    public int userId ;
    public ChatBottomDialog bottomDialog;

    public static void actionStart(Context context, int userId) {
        Intent intent = new Intent(context, ChatDetailActivity2.class);
        intent.putExtra(INTENT_USER_ID, userId);
        context.startActivity(intent);
    }

    public ChatDetailPresenter presenter;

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
        vSwipeRefreshLayout.setOnRefreshListener(new ChatRefreshListener(this));
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initPresenter() {
        // Guarded so a repeated initPresenter call keeps the existing presenter.
        if (presenter == null) {
            presenter = new ChatDetailPresenter(this);
        }
    }

    @Override
    public void displayChatList(ChatInfoVo vo) {

    }

    @Override
    public void blackSuccess() {

    }

    @Override
    public void unBlackSuccess() {

    }

    @Override
    public void displayUserBio(UserBioEntity entity) {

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
                startActivity(new Intent(context, MTMainActivity.class));
                finish();
            } else {
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
