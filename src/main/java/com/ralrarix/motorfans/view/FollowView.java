/*
 * Follow button for short topics and for people; followType holds the view's own state, 1 after
 * setStatusFollow and 0 after setStatusUnFollow. A tap checks login, inverts followType into the
 * requested status and calls WebApi. Only when analyzeResult accepts the reply does it update
 * state and post an EventBus event for other screens. The topic path updates only followType,
 * while the people path also redraws the label.
 */
package com.ralrarix.motorfans.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.event.travel.FollowPeopleEvent;
import com.ralrarix.motorfans.event.travel.FollowShortTopicEvent;
import com.ralrarix.motorfans.group.GroupEvent;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;

import org.greenrobot.eventbus.EventBus;

/**
 * Follow button: followType 1 followed, 0 not. For a topic a tap follows or unfollows it (a guest
 * goes to the login page) and posts FollowShortTopicEvent with the new status.
 */
public class FollowView extends AppCompatTextView {
    public int followType;
    public int followId;
    public GroupEvent groupEvent;

    public FollowView(Context context) {
        this(context, null);
    }

    public FollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setStatusUnFollow();
    }

    /**
     * Stores the caller's followType and installs a tap handler; the label and selected state are
     * not changed here.
     */
    public void addShortTopicListener(int id, String shortType, int followType) {
        this.followType = followType;
        setOnClickListener(v -> {
            if (!Utility.checkHasLogin()) {
                Utility.startLogin(getContext());
                return;
            }
            // Reads the field at tap time: 1 asks to unfollow (0), any other value asks to follow
            // (1).
            final int status = this.followType == 1 ? 0 : 1;
            WebApi.followShortTopic(id, shortType, status == 1, new MyCallBack() {
                @Override
                public void onSuccess(String json) {
                    if (analyzeResult(json, "", true)) {
                        // Only followType changes; the text and selected state stay as they were.
                        FollowView.this.followType = status;
                        EventBus.getDefault().post(new FollowShortTopicEvent(id, status));
                    }
                }
            });
        });
    }

    /** Group styling: the feed's accent colour. */
    public void setInGroup() {
        setTextColor(0xFFFF6600);
    }

    /** The tracking codes a tap logs (recommendUserFollowEvent). */
    public void setGroupEvent(GroupEvent groupEvent) {
        this.groupEvent = groupEvent;
    }

    public void addPeopleListener(int followId, int followType, String type) {
        // Passes -1 as relatedId together with the groupEvent stored now, so setGroupEvent must
        // come first for its tracking to apply.
        addPeopleListener(followId, -1, followType, type, groupEvent);
    }

    /**
     * For a recommended person (type MOTOR_DISCOVERY_RECOMMEND_USER: followType 1 followed) or a
     * post's author (followType 0 followed, as GroupFragment stores a follow; 2 not): a tap follows
     * or unfollows them (a guest goes to the login page) and posts FollowPeopleEvent, 1 followed or 2 not.
     */
    public void addPeopleListener(int followId, int relatedId, int followType, String type, GroupEvent event) {
        this.followId = followId;
        this.groupEvent = event;
        // Example: with type MOTOR_DISCOVERY_RECOMMEND_USER, followType 1 shows followed; with any
        // other type, 0 shows followed and 2 shows not followed. Either way the setStatus methods
        // reset followType to the view's own 1 or 0, so later taps use that encoding.
        if ("MOTOR_DISCOVERY_RECOMMEND_USER".equals(type) ? followType == 1 : followType == 0) setStatusFollow(); else setStatusUnFollow();
        setOnClickListener(v -> {
            // Tracking runs before the login check, so a guest's tap is logged too.
            if (groupEvent != null && groupEvent.recommendUserFollowEvent != null) {
                MotorLogManager.track(groupEvent.recommendUserFollowEvent);
            }
            clickFollowPeople();
        });
    }

    public void clickFollowPeople() {
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(getContext());
            return;
        }
        // 1 means currently followed, so the request is to unfollow.
        final int status = followType == 1 ? 0 : 1;
        MyCallBack callBack = new MyCallBack() {
            @Override
            public void onSuccess(String json) {
                if (analyzeResult(json, "", true)) {
                    if (status == 1) setStatusFollow(); else setStatusUnFollow();
                    // The event uses 1 for followed and 2 for not followed, not the view's 1 and
                    // 0.
                    EventBus.getDefault().post(new FollowPeopleEvent(followId, status == 1 ? 1 : 2));
                }
            }
        };
        // follow and unFollow take the id as text.
        if (status == 1) WebApi.follow(String.valueOf(followId), callBack);
        else WebApi.unFollow(String.valueOf(followId), callBack);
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
        // Delegates to setStatusFollow, so followType becomes 1 along with the label; the unfollow
        // variant below likewise sets 0.
        setStatusFollow();
    }

    public void setStatusUnFollowInShortTopicDetail() {
        setStatusUnFollow();
    }
}
