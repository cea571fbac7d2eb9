/*
 * Retrofit declaration of the label detail request. Factory returns an implementation built by
 * RetrofitClient.createApi, and the call emits a Flowable of the Result-wrapped LabelEntity.
 */
package com.ralrarix.motorfans.home.mvp;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.ralrarix.motorfans.home.vovh.LabelEntity;

import io.reactivex.Flowable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * A label with its related labels, tabs and first page of posts.
 */
public interface LabelApi {
    class Factory {
        public static LabelApi getInstance() {
            return RetrofitClient.createApi(LabelApi.class);
        }
    }

    /**
     * The id and type are sent as query parameters id and type.
     */
    @GET("forum/public/label/detail")
    Flowable<Result<LabelEntity>> queryLabelDetail(@Query("id") int id, @Query("type") int type);
}
