/*
 * Declares one POST whose full address is given per call through @Url, with a ParadigmInfo body,
 * and gives out one shared Retrofit service for it.
 */
package com.ralrarix.motorfans.data.paradigm;

import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;

import io.reactivex.Flowable;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Upload of user actions to the 4paradigm log (ParadigmAPI.SERVER_URL + ParadigmManager.logUrl).
 */
public interface Api {

    @POST
    Flowable<ResponseBody> updateParadigm(@Url String url, @Body ParadigmInfo info);

    class Factory {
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
