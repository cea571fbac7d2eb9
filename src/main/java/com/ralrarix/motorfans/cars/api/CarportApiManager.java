/*
 * Holds the Retrofit interface for the 摩友说 list request and hands out the Api instance that the
 * Singleton keeps.
 */
package com.ralrarix.motorfans.cars.api;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.entity.MotionEntity;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The car (车库) requests of the cars pages.
 */
public class CarportApiManager {

    /**
     * The query options pass through as a map, so callers choose every parameter name and value.
     */
    public interface Api {
        /** 摩友说 of a motor (type 3) or posts of a short topic (type 2). */
        @GET("carport/moyoushuo/list")
        Flowable<Result<List<MotionEntity>>> getMoyoushuoList(@QueryMap Map<String, String> options);
    }

    /**
     * create builds the Api through RetrofitClient, and getApi returns whatever Singleton.get
     * gives back.
     */
    private static final Singleton<Api> api = new Singleton<Api>() {
        @Override
        protected Api create() {
            return RetrofitClient.createApi(Api.class);
        }
    };

    public static Api getApi() {
        return api.get();
    }
}
