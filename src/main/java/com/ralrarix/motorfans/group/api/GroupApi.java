/*
 * Retrofit declarations for group topics. create posts a form with the title and uid, while search
 * and hot take free query maps. Each call answers with a Result wrapper delivered as an RxJava
 * Flowable.
 */
package com.ralrarix.motorfans.group.api;

import com.ralrarix.motorfans.group.vo.GroupEntity;
import com.zenderen.android.http.Result;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Topic (group) requests of the app's API: pick a group for a post.
 */
public interface GroupApi {

    @FormUrlEncoded
    @POST("forum/public/shortTopic/create")
    Flowable<Result<GroupEntity>> createShortTopic(@Field("title") String title, @Field("uid") String uid);

    /**
     * The query map is sent as given; the caller chooses the keys.
     */
    @GET("forum/public/shortTopic/search")
    Flowable<Result<List<GroupEntity>>> searchShortTopic(@QueryMap Map<String, String> params);

    @GET("forum/public/shortTopic/hot")
    Flowable<Result<List<GroupEntity>>> fetchShortTopic(@QueryMap Map<String, String> params);
}
