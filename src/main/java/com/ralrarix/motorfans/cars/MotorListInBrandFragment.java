/*
 * Shows the motors a store sells for one brand. newInstance puts shopId and brandId into the
 * arguments. initView wires a pandora data set to an RvAdapter2 on a vertical list. initData
 * queries the shop-brand goods endpoint with those two ids and puts a non-null result into the
 * data set, which the bound adapter displays. onDestroyView disposes the request, so no result is
 * delivered after the view has gone.
 */
package com.ralrarix.motorfans.cars;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenderen.android.framework.CommonFragment;
import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.http.RxSchedulers;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.carbarn.pick.bean.MotorCandidateVOImpl;
import com.ralrarix.motorfans.modules.carbarn.vh.MotorStyleInfoVH;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The motors of one brand that a store sells.
 */
public class MotorListInBrandFragment extends CommonFragment {

    /**
     * A Retrofit interface local to this fragment; RetrofitClient builds an implementation of it
     * on each initData.
     */
    interface BrandMotorApi {
        @GET("carport/shop/brand/goods")
        Flowable<Result<List<MotorCandidateVOImpl>>> queryShopBrandMotors(@Query("shopId") String shopId,
                                                                        @Query("brandId") int brandId);
    }

    RecyclerView recyclerView;
    /**
     * The single data set for the fragment's life, read by the adapter through the binding made in
     * initView.
     */
    public final PandoraRealRvDataSet<MotorCandidateVOImpl> dataSet = new PandoraRealRvDataSet<>(Pandora.real());
    /**
     * Set in initData. onDestroyView disposes it, so initData must have run before the view is
     * destroyed.
     */
    private Disposable request;

    /**
     * The ids go into the arguments because those survive the fragment being re-created, unlike
     * constructor fields.
     */
    public static MotorListInBrandFragment newInstance(String shopId, int brandId) {
        MotorListInBrandFragment fragment = new MotorListInBrandFragment();
        Bundle args = new Bundle();
        args.putString("shopId", shopId);
        args.putInt("brandId", brandId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int setContentViewId() {
        return R.layout.app_fragment_motor_list_in_brand;
    }

    @Override
    public void getIntentInfo() {
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The holder creator gets null as its interaction argument and is registered before any
        // data is set.
        dataSet.registerDVRelation(MotorCandidateVOImpl.class, new MotorStyleInfoVH.Creator(null));
        RvAdapter2<PandoraRealRvDataSet<MotorCandidateVOImpl>> adapter = new RvAdapter2<>(dataSet);
        // Links the real data set to the adapter; the setData call in initData relies on this link
        // to reach the list.
        Pandora.bind2RecyclerViewAdapter(dataSet.getRealDataSet(), adapter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        // requireArguments throws IllegalStateException if the fragment has no arguments, and a
        // missing brandId reads as 0.
        request = RetrofitClient.createApi(BrandMotorApi.class)
                .queryShopBrandMotors(requireArguments().getString("shopId"), requireArguments().getInt("brandId"))
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<List<MotorCandidateVOImpl>>() {
                    @Override
                    public void onSuccess(List<MotorCandidateVOImpl> data) {
                        // A null result leaves the current rows as they are; a non-null one
                        // replaces them.
                        if (data != null) dataSet.setData(data);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        request.dispose();
    }
}
