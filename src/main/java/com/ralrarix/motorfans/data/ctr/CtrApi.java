/*
 * Declares the form POST that sends a batch of ctr records as one data field, and gives out one
 * shared Retrofit service for it.
 */
package com.ralrarix.motorfans.data.ctr;

import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;

import io.reactivex.Flowable;
import okhttp3.ResponseBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Upload of cached click-rate (ctr) records.
 */
public interface CtrApi {

    @FormUrlEncoded
    @POST("forum/public/ctr/update")
    Flowable<ResponseBody> updateCtr(@Field("data") String data);

    class Factory {
        private static final Singleton<CtrApi> instance = new Singleton<CtrApi>() {
            @Override
            protected CtrApi create() {
                // The Singleton calls this to build the service, and getInstance returns what the
                // Singleton holds.
                return RetrofitClient.createApi(CtrApi.class);
            }
        };

        public static CtrApi getInstance() {
            return instance.get();
        }
    }
}
