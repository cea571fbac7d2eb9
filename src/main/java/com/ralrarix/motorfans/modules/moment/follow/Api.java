/*
 * Declares the GET calls of the follow feed. Each selects a server action by the number in its URL
 * and takes its parameters as a map. Answers are bare lists with no result wrapper.
 */
package com.ralrarix.motorfans.modules.moment.follow;

import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.entity.base.IndexDTO;
import com.ralrarix.motorfans.modules.home.bean.ModuleListEntity;
import com.ralrarix.motorfans.modules.home.moment.topic.entity.TopicItemEntity;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Retrofit service of the follow feed; these answers are bare lists.
 */
public interface Api {

    @GET("forum/public/momentController.do?action=22011")
    Flowable<List<TopicItemEntity>> fetchFollowTopicList(@QueryMap Map<String, String> params);

    @GET("forum/public/momentController.do?action=22012")
    Flowable<List<TopicItemEntity>> fetchRecommendTopicList(@QueryMap Map<String, String> params);

    @GET("forum/public/momentController.do?action=22020")
    Flowable<List<IndexDTO>> fetch22020(@QueryMap Map<String, String> params);

    @GET("forum/public/momentController.do?action=20042")
    Flowable<List<ModuleListEntity>> fetchAction20042(@QueryMap Map<String, String> params);

    class Factory {
        /**
         * Created on the first getInstance and shared after that.
         */
        private static final Singleton<Api> instance = new Singleton<Api>() {
            @Override
            protected Api create() {
                return RetrofitClient.createApi(Api.class);
            }
        };

        public static Api getInstance() {
            return instance.get();
        }
    }
}
