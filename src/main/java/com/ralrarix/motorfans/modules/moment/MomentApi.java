/*
 * Declares the like and follow calls on a moment, each sending the item id as a form field, with a
 * shared service instance.
 */
package com.ralrarix.motorfans.modules.moment;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.entity.base.IndexItemEntity;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Like and follow from a moment row; each answers the item as the signed-in user now sees it.
 */
public interface MomentApi {

    /**
     * The action number is in the URL's query string and the id goes in the form body. The answer
     * wraps the item as updated by the server.
     */
    @FormUrlEncoded
    @POST("forum/public/momentController.do?action=22030")
    Flowable<Result<IndexItemEntity>> praise(@Field("id") String id);

    /**
     * Built the same way as praise with a different action; the caller reads the new follow state
     * from the returned item.
     */
    @FormUrlEncoded
    @POST("forum/public/momentController.do?action=22031")
    Flowable<Result<IndexItemEntity>> follow(@Field("id") String id);

    class Factory {
        /**
         * Created through RetrofitClient on the first getInstance and reused after that.
         */
        private static final Singleton<MomentApi> instance = new Singleton<MomentApi>() {
            @Override
            protected MomentApi create() {
                return RetrofitClient.createApi(MomentApi.class);
            }
        };

        public static MomentApi getInstance() {
            return instance.get();
        }
    }
}
