/*
 * Declares the three topic-square requests as a Retrofit interface: each takes its query
 * parameters as a free-form string map and answers with a Flowable of a Result wrapper, which
 * TopicPresenter fills and subscribes to.
 */
package com.ralrarix.motorfans.modules.home.moment.topic;

import com.ralrarix.motorfans.modules.home.center.bean.NearByRidingEntity;
import com.ralrarix.motorfans.modules.home.moment.topic.entity.TopicItemEntity;
import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Requests of the topic square.
 */
public interface TopicApi {

    /** The topics the signed-in user follows, by follow order, after lastPartId (a sortId). */
    @GET("forum/public/shortTopic/followed")
    Flowable<Result<List<TopicItemEntity>>> fetchMyFollowTopicList(@QueryMap Map<String, String> params);

    /** A batch of topics the user does not follow yet. */
    @GET("forum/public/shortTopic/recommend")
    Flowable<Result<List<TopicItemEntity>>> fetchRecommendTopicList(@QueryMap Map<String, String> params);

    /** Riders near latitude / longitude. */
    @GET("forum/public/nearby/users")
    Flowable<Result<NearByRidingEntity>> fetchNearByUsers(@QueryMap Map<String, String> params);

    /**
     * Each call goes through RetrofitClient.createApi; TopicPresenter calls it once per request
     * instead of keeping the instance.
     */
    class Factory {
        public static TopicApi getInstance() {
            return RetrofitClient.createApi(TopicApi.class);
        }
    }
}
