/*
 * Declares Retrofit calls returning RxJava Flowables for the banner list and the recommended
 * brands. fetchBannerList sends location as a query parameter on a fixed relative path, while
 * queryRecommendBrands takes its whole address at call time through @Url.
 */
package com.ralrarix.motorfans.modules.home.recommend;

import com.zenderen.android.http.Result;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.modules.home.bean.HomeTopEntity;
import com.ralrarix.motorfans.modules.home.center.bean.BannerEntity;

import helpers.RecommendApiSingletonCreator;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface RecommendApi {

    /**
     * 获取banner
     */
    @GET("forum/public/forumController.do?action=20002v2")
    Flowable<Result<List<BannerEntity>>> fetchBannerList(@Query("location") String location);

    /**
     * 获取小编推荐车型
     */
    @GET
    Flowable<HomeTopEntity> queryRecommendBrands(@Url String url);


    class Factory {
        public static final Singleton<RecommendApi> instance = new RecommendApiSingletonCreator();

        /**
         * Returns whatever the shared Singleton yields, so all callers go through that one holder.
         */
        public static RecommendApi getInstance() {
            return instance.get();
        }
    }
}
