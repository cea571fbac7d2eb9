// Stands in for the milo log SDK's com.milo.log.Api (not served by a registry): the upload call of
// the log service.
package com.milo.log;

import io.reactivex.Flowable;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface Api {

    @FormUrlEncoded
    @POST
    Flowable<ResponseBody> updateLogs(@Url String url, @Field("logs") String logs, @Field("app") String appName);

    class Factory {
        private static Api api;

        public static synchronized Api getInstance() {
            if (api == null) {
                api = new Retrofit.Builder().baseUrl("http://localhost/")
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build().create(Api.class);
            }
            return api;
        }
    }
}
