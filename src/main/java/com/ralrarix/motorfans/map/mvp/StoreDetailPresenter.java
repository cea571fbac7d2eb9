/*
 * Loads a store's detail and its activities in parallel and hands both to the view in one call.
 * Flowable.zip pairs the first reply from each request into a Result that carries the detail's
 * code and message along with both values. The combined stream runs through RxSchedulers' IO
 * transformer, and its subscription is registered with addDisposable.
 */
package com.ralrarix.motorfans.map.mvp;

import android.util.Pair;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.ralrarix.motorfans.cars.vo.Agency;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.home.vo.AgencyActivityVO2Impl;

import java.util.List;

import io.reactivex.Flowable;

public class StoreDetailPresenter extends BasePresenter<StoreDetailContract.View> {

    public StoreDetailPresenter(StoreDetailContract.View view) {
        super(view);
    }

    /** The store's detail and its activities, asked together and given to the view at once. */
    public void mergeStoreActInfo(String itemId, String uid, String lon, String lat) {
        StoreApi api = StoreApi.Factory.getInstance();
        // zip waits for both replies; if either request fails, the combined stream fails and
        // onFailure runs instead.
        addDisposable(Flowable.zip(api.getStoreDetail(itemId, uid, lon, lat), api.getStoreActivities(itemId),
                (detail, acts) -> {
                    Result<Pair<Agency, List<AgencyActivityVO2Impl>>> merged = new Result<>();
                    // Only the detail's code and message are kept, so the merged Result has the
                    // detail request's status; only the activities' value is used, not their
                    // status.
                    merged.code = detail.code;
                    merged.msg = detail.msg;
                    merged.value = Pair.create(detail.value, acts.value);
                    return merged;
                })
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<Pair<Agency, List<AgencyActivityVO2Impl>>>() {
                    @Override
                    public void onSuccess(Pair<Agency, List<AgencyActivityVO2Impl>> data) {
                        // The view can be gone before the replies arrive, so it is checked first.
                        if (view != null) view.onGetDetailInfo(data.first, data.second);
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        // A failure sends null for both values, which the view reads as a store
                        // that could not be loaded.
                        if (view != null) view.onGetDetailInfo(null, null);
                    }
                }));
    }
}
