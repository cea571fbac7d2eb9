/*
 * Declares the Retrofit GET requests for stores, each returning a Flowable of the shared Result
 * wrapper. The nested Factory keeps a single proxy, created through the library's Singleton on the
 * first getInstance call, so every caller shares one RetrofitClient-made instance instead of
 * building a new one each time.
 */
package com.ralrarix.motorfans.map.mvp;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.cars.vo.Agency;
import com.ralrarix.motorfans.modules.home.vo.AgencyActivityVO2Impl;

import java.util.List;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * A store's detail, its marketing activities and its phone number.
 */
public interface StoreApi {

    class Factory {
        private static final Singleton<StoreApi> instance = new Singleton<StoreApi>() {
            @Override
            protected StoreApi create() {
                // Runs only when the Singleton first needs an instance; later getInstance calls
                // return the same object.
                return RetrofitClient.createApi(StoreApi.class);
            }
        };

        public static StoreApi getInstance() {
            return instance.get();
        }
    }

    /**
     * Every query value here is text, including the coordinates and uid; of all the requests, only
     * getAgencyPhone takes an int.
     */
    @GET("carport/shop/detail")
    Flowable<Result<Agency>> getStoreDetail(@Query("shopId") String shopId, @Query("uid") String uid,
                                            @Query("lon") String lon, @Query("lat") String lat);

    @GET("carport/shop/activity/list")
    Flowable<Result<List<AgencyActivityVO2Impl>>> getStoreActivities(@Query("shopId") String shopId);

    /** The stores of a city, of one brand when brandId is not empty. */
    @GET("carport/shop/list")
    Flowable<Result<List<Agency>>> getStoreList(@Query("cityName") String cityName, @Query("brandId") String brandId,
                                                @Query("lon") String lon, @Query("lat") String lat);

    /**
     * The reply value is the phone number as a single string.
     */
    @GET("carport/shop/phone")
    Flowable<Result<String>> getAgencyPhone(@Query("shopId") int shopId);
}
