/*
 * Declares the Retrofit call that fetches a user's profile, with a lazily created shared service
 * instance.
 */
package com.ralrarix.motorfans.modules.mine.bio;

import com.ralrarix.motorfans.modules.mine.bio.bean.UserBioEntity;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;

import io.reactivex.Flowable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * A user's profile as another user (uid) sees it.
 */
public interface UserBioApi {

    @GET("uic/user/bio")
    Flowable<UserBioEntity> fetchUserBio(@Query("otherUid") int otherUid, @Query("uid") Integer uid);

    class Factory {
        /**
         * The Singleton creates the service through RetrofitClient on the first get, and every
         * later get returns that same instance.
         */
        private static final Singleton<UserBioApi> SINGLETON = new Singleton<UserBioApi>() {
            @Override
            protected UserBioApi create() {
                return RetrofitClient.createApi(UserBioApi.class);
            }
        };

        public static UserBioApi getInstance() {
            return SINGLETON.get();
        }
    }
}
