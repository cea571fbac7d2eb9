/*
 * Sends the topic-square requests and hands each result to Contact.View; every Retrofit
 * subscription goes into one CompositeDisposable, which onDestroy clears. Followed topics page
 * with a lastPartId cursor that the host supplies through setLastPartId, and loading the first
 * recommended page also refreshes the nearby card. The guide check fetches a recommended batch,
 * turns it into TopicGuideEntity entries and runs only while the stored flag is true; the host
 * must call updateIsShowGuideSetting to stop it. Following sends one request per topic.
 */
package com.ralrarix.motorfans.modules.home.moment.topic;

import com.amap.api.maps.model.LatLng;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.event.travel.FollowShortTopicEvent;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.modules.home.bean.CirclerRequestEntity;
import com.ralrarix.motorfans.modules.home.center.bean.NearByRidingEntity;
import com.ralrarix.motorfans.modules.home.moment.topic.entity.TopicGuideEntity;
import com.ralrarix.motorfans.modules.home.moment.topic.entity.TopicItemEntity;
import com.ralrarix.motorfans.util.LocationManager;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RetrofitSubscriber2;
import com.zenderen.android.http.RxSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;

/**
 * Loads the topic square: followed topics (paged by the last sortId), recommended batches, the
 * riders nearby, and the one-time topic guide.
 */
public class TopicPresenter {
    /**
     * Preference key for the guide flag; a missing value reads as true, so a fresh install shows
     * the guide.
     */
    public static final String KEY_GUIDE = "key_home_topic_guide_setting";
    /**
     * PAGE_SIZE limits followed-topic pages; RECOMMEND_SIZE limits each recommended batch and the
     * guide's choices.
     */
    public static final int PAGE_SIZE = 20;
    public static final int RECOMMEND_SIZE = 6;

    private final Contact.View view;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Cursor sent as lastPartId; it stays "-1" until the host sets another value through
     * setLastPartId.
     */
    private String lastPartId = "-1";

    public TopicPresenter(Contact.View view) {
        this.view = view;
    }

    public void setLastPartId(String lastPartId) {
        this.lastPartId = lastPartId;
    }

    public void fetchMyFollowTopicList(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("limit", String.valueOf(PAGE_SIZE));
        // The presenter never resets the cursor itself, so a reload from the start needs
        // setLastPartId first.
        params.put("lastPartId", lastPartId);
        disposables.add(TopicApi.Factory.getInstance().fetchMyFollowTopicList(params)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new RetrofitSubscriber2<List<TopicItemEntity>>() {
                    @Override
                    public void onSuccess(List<TopicItemEntity> data) {
                        view.displayFollowTopicList(data);
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        view.displayFollowErrorView();
                    }
                }));
    }

    public void fetchRecommendTopicList(int page) {
        // Only page 1 also refetches the nearby card; later pages leave it alone.
        if (page == 1) {
            reFetchNearByUserList();
        }
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("limit", String.valueOf(RECOMMEND_SIZE));
        disposables.add(TopicApi.Factory.getInstance().fetchRecommendTopicList(params)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new RetrofitSubscriber2<List<TopicItemEntity>>() {
                    @Override
                    public void onSuccess(List<TopicItemEntity> data) {
                        view.displayRecommendTopicList(data);
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        view.displayRecommendErrorView();
                    }
                }));
    }

    /** Riders near the last known location (none known: the card invites to look around). */
    public void reFetchNearByUserList() {
        Map<String, String> params = new HashMap<>();
        LatLng latLng = LocationManager.getInstance().getLatestLatLngFromCache();
        // Without a cached location the request goes out with no coordinates at all, not zeros.
        if (latLng != null) {
            params.put("latitude", String.valueOf(latLng.latitude));
            params.put("longitude", String.valueOf(latLng.longitude));
        }
        // Only onSuccess is overridden here, so the view is never told of a failed nearby request.
        disposables.add(TopicApi.Factory.getInstance().fetchNearByUsers(params)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new RetrofitSubscriber2<NearByRidingEntity>() {
                    @Override
                    public void onSuccess(NearByRidingEntity data) {
                        view.displayNearByUserInfo(data);
                    }
                }));
    }

    /** The guide shows once on a device: it offers the first batch of recommended topics. */
    public void checkIsShowGuideSetting() {
        // Reads with a default of true; once updateIsShowGuideSetting has stored false, the method
        // returns before any request.
        if (!(boolean) SharePrefrenceUtil.getInstance().read(KEY_GUIDE, true)) return;
        Map<String, String> params = new HashMap<>();
        // Always asks for page 1, whatever page the square itself has loaded.
        params.put("page", "1");
        params.put("limit", String.valueOf(RECOMMEND_SIZE));
        disposables.add(TopicApi.Factory.getInstance().fetchRecommendTopicList(params)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new RetrofitSubscriber2<List<TopicItemEntity>>() {
                    @Override
                    public void onSuccess(List<TopicItemEntity> data) {
                        // A null or empty batch shows no guide and leaves the flag unchanged, so
                        // the next check tries again.
                        if (data == null || data.isEmpty()) return;
                        List<TopicGuideEntity> guide = new ArrayList<>();
                        for (TopicItemEntity item : data) {
                            // Copies id, topicName as title, shortType and img into the parcelable
                            // entry that TopicGuideFragment reads back.
                            guide.add(new TopicGuideEntity(item.id, item.topicName, item.shortType, item.img));
                        }
                        view.displayGuideFragmentView(guide);
                    }
                }));
    }

    public void updateIsShowGuideSetting() {
        SharePrefrenceUtil.getInstance().keep(KEY_GUIDE, false);
    }

    /** Follows each topic; every success updates its row and tells the other lists. */
    public void actionFollow(Object from, List<CirclerRequestEntity> list) {
        // Each topic gets its own request, with no order between them; three chosen topics yield
        // up to three updateFollowStatue calls, each with a one-item list, and one
        // FollowShortTopicEvent with status 1 per success.
        for (final CirclerRequestEntity item : list) {
            WebApi.followShortTopic(item.getShortTopicId(), item.shortType, true, new MyCallBack() {
                @Override
                public void onSuccess(String json) {
                    if (analyzeResult(json, "", true)) {
                        view.updateFollowStatue(1, Collections.singletonList(item));
                        EventBus.getDefault().post(new FollowShortTopicEvent(item.getShortTopicId(), 1));
                    }
                }
            });
        }
    }

    /**
     * clear disposes the pending Retrofit subscriptions and leaves the container reusable; the
     * WebApi follow callbacks are not held in it.
     */
    public void onDestroy() {
        disposables.clear();
    }
}
