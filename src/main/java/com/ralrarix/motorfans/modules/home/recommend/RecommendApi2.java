/*
 * Declares Retrofit calls, each returning an RxJava Flowable, for the recommend list, several
 * forum actions, the recommended brands and the recommended topics. fetchRecommendList sends its
 * city id under the query name location and its page number as the string query page. The forum
 * action calls take a QueryMap, so each map entry becomes one query parameter and callers choose
 * the set per request; fetchAction20042 leaves the response body typed as Object.
 * queryRecommendBrands takes its whole address through @Url, and fetchTopicList takes no
 * arguments.
 */
package com.ralrarix.motorfans.modules.home.recommend;

import com.zenderen.android.http.Result;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.entity.base.IndexItemEntity;
import com.ralrarix.motorfans.entity.home.RecommendEntity;
import com.ralrarix.motorfans.entity.home.TopicEntity;
import com.ralrarix.motorfans.modules.home.bean.HomeTopEntity;

import helpers.RecommendApi2SingletonCreator;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface RecommendApi2 {

    /**
     * 20085
     *
     * @param pageNo 页码
     */
    @GET("forum/public/motorotherController.do?action=20085")
    Flowable<Result<List<RecommendEntity>>> fetchRecommendList(@Query("location") String cityId,
                                                               @Query("page") String pageNo);

    /**
     * 20040
     */
    @GET("forum/public/forumController.do?action=20040")
    Flowable<Result<List<IndexItemEntity>>> fetchAction20040(@QueryMap Map<String, String> params);

    /**
     * 20041
     */
    @GET("forum/public/forumController.do?action=20041V2")
    Flowable<Result<List<IndexItemEntity>>> fetchAction20041(@QueryMap Map<String, String> params);

    /**
     * 20042
     */
    @GET("forum/public/forumController.do?action=20042")
    Flowable<Result<Object>> fetchAction20042(@QueryMap Map<String, String> params);

    /**
     * 获取小编推荐车型
     */
    @GET
    Flowable<HomeTopEntity> queryRecommendBrands(@Url String url);

    /**
     * 获取推荐话题
     */
    @GET("forum/public/topicController.do?action=20119")
    Flowable<Result<List<TopicEntity>>> fetchTopicList();

    class Factory {
        public static final Singleton<RecommendApi2> instance = new RecommendApi2SingletonCreator();

        /**
         * Callers obtain the implementation here, from the Singleton the factory holds.
         */
        public static RecommendApi2 getInstance() {
            return instance.get();
        }
    }
}
