/*
 * Supplies the Retrofit interface for the car home requests. The Singleton builds it once through
 * RetrofitClient on the first getApi and returns that same instance afterwards.
 */
package com.ralrarix.motorfans.modules.carbarn.source;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.entity.base.BrandEntity;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The car home (车库) requests.
 */
public class CarportHomeApiManager {

    public interface Api {
        /** Brands of an energy type sold in a city. */
        @GET("carport/brand/list")
        Flowable<Result<List<BrandEntity>>> queryAllBrandsWithType(@QueryMap Map<String, String> options);
    }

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
