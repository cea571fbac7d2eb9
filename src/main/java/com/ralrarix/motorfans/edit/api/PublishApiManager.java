/*
 * Declares the form-encoded POSTs for adding a comment or reply and for publishing a moment; each
 * takes its fields as a map and answers with a Result.
 */
package com.ralrarix.motorfans.edit.api;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;

import java.util.Map;

import io.reactivex.Flowable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Publishing requests: posts, comments and replies.
 */
public class PublishApiManager {

    public interface Api {
        /** type, repostid (the post), content, realityid (the reply answered), autherid. */
        @FormUrlEncoded
        @POST("forum/public/reply/add")
        Flowable<Result<Object>> addComment(@FieldMap Map<String, String> params);

        /**
         * type, content, image (JSON list of the uploaded URLs), autherid; shortTopicId (the group posted into) or
         * carouselId (the question list an ask goes to); topic (JSON of the TopicEntity, a label, when no group).
         */
        @FormUrlEncoded
        @POST("forum/public/moment/publish")
        Flowable<Result<Object>> publishMoment(@FieldMap Map<String, String> params);
    }

    /**
     * Calls RetrofitClient.createApi on every call rather than keeping a service. Retrofit rejects
     * a null key or value in a FieldMap, so leave absent fields out of the map.
     */
    public static Api getApi() {
        return RetrofitClient.createApi(Api.class);
    }
}
