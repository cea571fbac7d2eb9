/*
 * Declares the energy centre's HTTP endpoints for Retrofit. Each returns a Flowable of the
 * server's Result wrapper, which callers run on the IO schedulers. Reads send the uid as a query
 * parameter; changes are form-encoded POSTs carrying the uid, and earn also sends the taskId.
 */
package com.ralrarix.motorfans.mine.api;

import com.zenderen.android.http.Result;
import com.ralrarix.motorfans.api.coins.dto.Sign21InfoEntity;
import com.ralrarix.motorfans.entity.MotorActEntity;
import com.ralrarix.motorfans.entity.energy.EnergyTasksEntity;
import com.ralrarix.motorfans.mine.vovh.SignMonthData;
import com.ralrarix.motorfans.modules.home.center.bean.BannerEntity;
import com.ralrarix.motorfans.modules.mine.index.bean.CheckSignResBean;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The energy sign-in centre's Retrofit API (EnergySignPresenter, SignDatePresenter).
 */
public interface EnergySignApi {
    @GET("uic/energy/sign/check")
    Flowable<Result<CheckSignResBean>> checkSign(@Query("uid") String uid);

    @POST("uic/energy/sign")
    @FormUrlEncoded
    Flowable<Result<CheckSignResBean>> sign(@Field("uid") String uid);

    @POST("uic/energy/sign/supplement")
    @FormUrlEncoded
    Flowable<Result<CheckSignResBean>> supplement(@Field("uid") String uid);

    @GET("uic/energy/sign/month")
    Flowable<Result<SignMonthData>> monthData(@Query("uid") String uid, @Query("offset") int offset);

    /** energy, gift and supplement-card totals */
    @GET("uic/energy/count")
    Flowable<Result<Map<String, String>>> count(@Query("uid") String uid);

    @GET("uic/energy/tasks")
    Flowable<Result<List<EnergyTasksEntity>>> tasks(@Query("uid") String uid);

    @POST("uic/energy/task/earn")
    @FormUrlEncoded
    Flowable<Result<Integer>> earn(@Field("uid") String uid, @Field("taskId") String taskId);

    @GET("uic/energy/sign21")
    Flowable<Result<Sign21InfoEntity>> sign21(@Query("uid") String uid);

    @POST("uic/energy/sign21/accept")
    @FormUrlEncoded
    Flowable<Result<Sign21InfoEntity>> acceptPrize(@Field("uid") String uid);

    /**
     * games and activities take no uid, so every user gets the same lists.
     */
    @GET("uic/energy/games")
    Flowable<Result<List<BannerEntity>>> games();

    @GET("uic/energy/activities")
    Flowable<Result<List<MotorActEntity>>> activities();
}
