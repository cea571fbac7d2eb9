/*
 * Requests the detail of one short topic from the home API and passes the response to
 * ShortTopicDetailSubscriber, which reaches the view through viewOf. Creating the presenter
 * records a tracking event.
 */
package com.ralrarix.motorfans.group.mvp;

import groupmvp.ShortTopicDetailSubscriber;

import android.text.TextUtils;

import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.mvp.IBaseView;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.home.HomeApi;
import com.ralrarix.motorfans.modules.home.moment.topic.entity.TopicDetailRequestEntity;
import com.ralrarix.motorfans.modules.log.MotorLogManager;

import java.util.HashMap;
import java.util.Map;

public class ShortTopicDetailPresenter extends BasePresenter<ShortTopicDetailContract.View> {

    public ShortTopicDetailPresenter(ShortTopicDetailContract.View v) {
        super(v);
        MotorLogManager.track("P_60168");
    }

    // Accessors used by the subscriber of this presenter.
    public static IBaseView viewOf(ShortTopicDetailPresenter presenter) {
        return presenter.view;
    }

    public void queryShortTopicDetail(TopicDetailRequestEntity requestEntity) {
        // A null request is ignored, so no call is made.
        if (requestEntity == null) return;
        Map<String, String> params = new HashMap<>();
        // Only non-empty fields are sent. For example, a title "abc" with an empty sid produces
        // params containing only title=abc.
        if (!TextUtils.isEmpty(requestEntity.getTitle())) params.put("title", requestEntity.getTitle());
        if (!TextUtils.isEmpty(requestEntity.getSid())) params.put("sid", requestEntity.getSid());
        if (!TextUtils.isEmpty(requestEntity.getType())) params.put("type", requestEntity.getType());
        if (!TextUtils.isEmpty(requestEntity.getRelatedId())) params.put("relatedId", requestEntity.getRelatedId());
        if (!TextUtils.isEmpty(requestEntity.getShortType()))
            params.put("shortType", requestEntity.getShortType());
        // The uid is added only when it is positive; otherwise the request goes out without one.
        if (IUserInfoHolder.userInfo.getUid() > 0) params.put("uid", IUserInfoHolder.userInfo.getUid() + "");
        addDisposable(HomeApi.Factory.getInstance()
                .queryShortTopicDetail(params)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new ShortTopicDetailSubscriber(this)));
    }

}
