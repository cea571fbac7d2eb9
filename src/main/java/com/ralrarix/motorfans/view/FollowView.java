package com.ralrarix.motorfans.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.event.travel.FollowShortTopicEvent;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;

import org.greenrobot.eventbus.EventBus;

/**
 * Follow button: followType 1 followed, 0 not. For a topic a tap follows or unfollows it (a guest
 * goes to the login page) and posts FollowShortTopicEvent with the new status.
 */
public class FollowView extends AppCompatTextView {
    public int followType;

    public FollowView(Context context) {
        this(context, null);
    }

    public FollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setStatusUnFollow();
    }

    public void addShortTopicListener(int id, String shortType, int followType) {
        this.followType = followType;
        setOnClickListener(v -> {
            if (!Utility.checkHasLogin()) {
                Utility.startLogin(getContext());
                return;
            }
            final int status = this.followType == 1 ? 0 : 1;
            WebApi.followShortTopic(id, shortType, status == 1, new MyCallBack() {
                @Override
                public void onSuccess(String json) {
                    if (analyzeResult(json, "", true)) {
                        FollowView.this.followType = status;
                        EventBus.getDefault().post(new FollowShortTopicEvent(id, status));
                    }
                }
            });
        });
    }

    public void setStatusFollow() {
        followType = 1;
        setText("已关注");
        setSelected(true);
    }

    public void setStatusUnFollow() {
        followType = 0;
        setText("+关注");
        setSelected(false);
    }

    public void setStatusFollowInShortTopicDetail() {
        setStatusFollow();
    }

    public void setStatusUnFollowInShortTopicDetail() {
        setStatusUnFollow();
    }
}
