/*
 * Declares a Retrofit GET endpoint that fetches the score labels for one good. It puts goodId into
 * the URL path and returns a Flowable of Result<MotorScoreLabel>.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.result;

import compareresult.MotorCompareResultApiSingleton;

import com.zenderen.android.http.Result;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.cars.vo.MotorScoreLabel;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * @Description 我为车打分
 */
public interface MotorCompareResultApi {

    /**
     * Static holder; getInstance returns the one instance kept in instanceSingleton.
     */
    class Factory {
        public static final Singleton<MotorCompareResultApi> instanceSingleton = new MotorCompareResultApiSingleton();

        public static MotorCompareResultApi getInstance() {
            return instanceSingleton.get();
        }
    }

    // 获取车的标签
    @GET("carport/goods/praise/score/{goodId}")
    Flowable<Result<MotorScoreLabel>> queryGoodScore(@Path("goodId") int goodId);
}
