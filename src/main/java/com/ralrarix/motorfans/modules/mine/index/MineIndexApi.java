/*
 * Declares the form POSTs that add a user to the blacklist or remove one from it, with a lazily
 * created shared service instance.
 */
package com.ralrarix.motorfans.modules.mine.index;

import com.ralrarix.motorfans.entity.BaseApiEntity;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;

import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The signed-in user's own lists: uid puts user aid on, or takes it off, the blacklist.
 */
public interface MineIndexApi {

    /**
     * FormUrlEncoded sends the two fields as a body of the form uid=...&aid=.... Both are strings,
     * so callers convert numeric ids themselves.
     */
    @POST("uic/blacklist/add")
    @FormUrlEncoded
    Flowable<BaseApiEntity> updateBlackUser(@Field("uid") String uid, @Field("aid") String aid);

    @POST("uic/blacklist/remove")
    @FormUrlEncoded
    Flowable<BaseApiEntity> updateUnBlackUser(@Field("uid") String uid, @Field("aid") String aid);

    class Factory {
        /**
         * The Singleton creates the service on the first get and returns the same one afterwards.
         */
        private static final Singleton<MineIndexApi> SINGLETON = new Singleton<MineIndexApi>() {
            @Override
            protected MineIndexApi create() {
                return RetrofitClient.createApi(MineIndexApi.class);
            }
        };

        public static MineIndexApi getInstance() {
            return SINGLETON.get();
        }
    }
}
