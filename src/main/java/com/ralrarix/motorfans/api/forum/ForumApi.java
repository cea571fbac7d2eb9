/*
 * Retrofit declaration of the forum endpoints. Factory builds an implementation through
 * RetrofitClient. postFeedback sends the given fields form-encoded in a POST and emits one Result
 * that carries no data.
 */
package com.ralrarix.motorfans.api.forum;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;

import java.util.Map;

import io.reactivex.Flowable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ForumApi {

    class Factory {
        /** The API on the app's current Retrofit. */
        public static ForumApi getApi() {
            return RetrofitClient.createApi(ForumApi.class);
        }
    }

    /**
     * 意见反馈
     *
     * @param params autherid, content (JSON list of text and image ContentBeans)
     */
    @FormUrlEncoded
    @POST("forum/public/feedback")
    Flowable<Result<Void>> postFeedback(@FieldMap Map<String, String> params);
}
