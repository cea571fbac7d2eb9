/*
 * Shows a paged, pull-to-refresh list of one author's followees or followers; the choice comes
 * from the followType argument. The base fragment drives loading. invokeListWebAPI requests page
 * mPage from WebApi, Gson parses the JSON into FollowEntity, and parseHasListData and
 * parseListData hand the rows back. The fragment registers on EventBus in onCreate and unregisters
 * in onDestroy. FollowEvents in between patch rows in place or reload the list. The follow and
 * unfollow methods log a tracking event, then send the request with a callback that holds this
 * fragment and the row position.
 */
package com.ralrarix.motorfans.mine;

import android.os.Bundle;
import android.util.Pair;
import android.widget.BaseAdapter;

import androidx.annotation.Nullable;

import com.zenderen.android.log.Logger;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.ui.ptr.NewBasePtrLoadMoreListFragment;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.FollowEntity;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.event.FollowEvent;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.log.MotorLogManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import callbacks.FollowCallback;
import callbacks.FollowFromFollowersCallback;
import callbacks.FollowItemEventListener;
import callbacks.LikeClickListener;
import callbacks.UnfollowCallback;

/**
 * 粉丝／关注的列表
 */
public class FollowListFragment extends NewBasePtrLoadMoreListFragment {
    /**
     * These values must match the keys FollowFragment passes in and FollowListAdapter compares
     * against.
     */
    public final String MY_FOLLOWERS = "myFollowers";//粉丝
    public final String MY_FOCUS = "myFollowees";//关注
    public static final String FOLLOW_TYPE = "FOLLOW_TYPE";
    public static final String TAG = "FollowListFragment";
    public String followType;
    public FollowListAdapter adapter;
    public CommonDialog dialog;
    public int authorId;

    @Override
    public int getEmptyImageResourceId() {
        return -1;
    }

    @Override
    public String getListNoMoreDataMsg() {
        return "";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Events are delivered on the main thread, like onCreate, so parseArguments has set
        // followType before any event handler can run.
        EventBus.getDefault().register(this);
        parseArguments();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(FollowEvent event) {
        if (event == null) return;
        Logger.d(TAG, followType + "===onFollowEvent=" + event.status + "----" + event.type);
        // The status codes are 1 for a follow, 0 for an unfollow and 3 for a mutual follow. Other
        // codes are ignored.
        switch (event.status) {
            case 1://关注
                // A new follow can add anyone, so the followee list reloads from page 1 and does
                // not try to patch a row.
                if (followType.equals(MY_FOCUS)) {
                    mPage = 1;
                    invokeListWebAPI();
                }
                break;
            case 0://取消关注
                // An unfollow is applied only by the list whose type matches event.type.
                if (followType.equals(event.type)) {
                    if (followType.equals(MY_FOCUS)) {
                        Logger.d(TAG, "===onFollowEvent=刷新 关注列表");
                        // The first row whose followId matches is removed. The loop stops there,
                        // since the removal shifts the later indices.
                        for (int i = 0; i < adapter.getData().size(); i++) {
                            if (event.id == adapter.getData().get(i).followId) {
                                adapter.getData().remove(i);
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    } else {
                        Logger.d(TAG, "===onFollowEvent=刷新 粉丝列表" + event.id);
                        for (int i = 0; i < adapter.getData().size(); i++) {
                            Logger.d(TAG, followType + "===onFollowEvent=粉丝-" + adapter.getData().get(i).followId);
                            if (event.id == adapter.getData().get(i).followId) {
                                // In the follower list the fan stays, but mutual becomes 0, so the
                                // adapter shows the "follow" button again.
                                adapter.getData().get(i).mutual = 0;
                                Logger.d(TAG, "===onFollowEvent=" + event.id);
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }

                }
                break;
            case 3: //互相关注
                // Only the follower list reacts to a mutual follow: the matching fan's mutual is
                // set to 1.
                if (followType.equals(MY_FOLLOWERS)) {
                    Logger.d(TAG, "===onFollowEvent=刷新 粉丝列表");
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        if (event.id == adapter.getData().get(i).followId) {
                            adapter.getData().get(i).mutual = 1;
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
                break;
        }
    }

    public static FollowListFragment newInstance(String type, int id) {
        FollowListFragment fragment = new FollowListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(FOLLOW_TYPE, type);
        bundle.putInt(MyFollowActivity.AUTHOR_ID, id);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public String getEmptyText() {

        // Own lists use "you" wording and other users' lists use "he" wording. Within each,
        // followers and followees get different text.
        if (authorId == IUserInfoHolder.userInfo.getUid()) {
            return followType.equals(MY_FOLLOWERS) ? "你还没有任何粉丝哦" : "你还没有任何关注哦";
        } else {
            return followType.equals(MY_FOLLOWERS) ? "他没有任何粉丝哦" : "他还没有任何关注哦";
        }
    }

    @Override
    public BaseAdapter getListAdapter() {
        // Created once and reused. It reads followType and authorId, so parseArguments must
        // already have run.
        if (adapter == null) {
            adapter = new FollowListAdapter(getActivity(), followType, authorId);
        }
        return adapter;
    }

    @Override
    public SimpleResult getListJsonParserResult(String jsonString) {

        // The returned FollowEntity is the object that parseHasListData and parseListData later
        // cast back.
        return Utility.getGson().fromJson(jsonString, FollowEntity.class);
    }

    @Override
    public boolean isInViewPager() {
        return true;
    }

    /**
     * guanZhu and guanZhumyFollowers send the same request and tracking event. They differ only in
     * the callback class that handles the response.
     */
    public void guanZhu(final int position, final String memberId) {
        // The tracking tag records which list the action came from: followers or followees.
        MotorLogManager.track("A_501150332", Pair.create("userid", memberId), Pair.create("tag", MY_FOLLOWERS.equals(followType) ? "我的粉丝" : "我的关注"));
        WebApi.follow(memberId, new FollowCallback(this, memberId, position));
    }

    public void guanZhumyFollowers(final int position, final String memberId) {
        MotorLogManager.track("A_501150332", Pair.create("userid", memberId), Pair.create("tag", MY_FOLLOWERS.equals(followType) ? "我的粉丝" : "我的关注"));
        WebApi.follow(memberId, new FollowFromFollowersCallback(this, memberId, position));
    }

    /**
     * Unfollow logs its own event id, then posts the request. UnfollowCallback receives the
     * position and memberId.
     */
    public void removeGz(final int position, final String memberId) {
        MotorLogManager.track("A_501150333", Pair.create("userid", memberId), Pair.create("tag", MY_FOLLOWERS.equals(followType) ? "我的粉丝" : "我的关注"));
        WebApi.unFollow(memberId, new UnfollowCallback(this, position, memberId));
    }

    @Override
    public void initListAdapter() {
        // The divider is cleared before the base class sets up the list.
        mListView.setDivider(null);
        super.initListAdapter();
        // Listeners are attached after super.initListAdapter. This relies on the adapter field
        // having been created through getListAdapter by then.
        adapter.addOnItemEventListener(new FollowItemEventListener(this));
        adapter.setmLikeClickListener(new LikeClickListener(this));
    }

    @Override
    public void invokeListWebAPI() {
        //我关注的人
        if (followType.equals(MY_FOCUS)) {
            // Both requests use the current mPage and authorId. Any other followType sends no
            // request.
            WebApi.getmyFollowees(mPage, authorId, getListResponseCallback());
        }
        //关注我的人
        else if (followType.equals(MY_FOLLOWERS)) {
            WebApi.getMyFollowers(mPage, authorId, getListResponseCallback());
        }
    }

    /**
     * 解析参数
     */
    private void parseArguments() {

        if (getArguments() != null) {
            followType = getArguments().getString(FOLLOW_TYPE);
            // A missing id reads as 0.
            authorId = getArguments().getInt(MyFollowActivity.AUTHOR_ID);
        }
        Logger.d(TAG, "flag=" + followType);
    }

    @Override
    public boolean parseHasListData(SimpleResult result) {
        List<FollowEntity.DataBean> list = ((FollowEntity) result).data;
        // A null or empty data list counts as no data, e.g. an empty page of results.
        return list != null && !list.isEmpty();
    }

    @Override
    public List<?> parseListData(SimpleResult result) {
        return ((FollowEntity) result).data;
    }
}
