package com.ralrarix.motorfans.mall.mvp;

import com.zenderen.android.http.Result;
import com.youzan.androidsdk.YouzanToken;

import io.reactivex.Flowable;
import retrofit2.http.GET;

/**
 * The shop's requests to the app's server.
 */
public interface MallApi {
    /** The shop (Youzan) login of the signed-in user. */
    @GET("uic/youzan/token")
    Flowable<Result<YouzanToken>> youzanToken();
}
