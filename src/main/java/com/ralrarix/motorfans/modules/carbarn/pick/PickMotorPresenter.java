/*
 * Loads filtered motorcycle lists page by page for the pick screen, asks for the matching count,
 * and passes the results to the Contract.View. fetchMotorList disposes of earlier requests and
 * strips empty conditions from a copy of the filter params. It then subscribes both the list and
 * the count request through RxSchedulers.applyFlowableIo. MotorListSubscriber maps the first page
 * and later pages to the loading, error, empty and content states. showMoreGuide shows a guide
 * after a delay unless a stored flag says it was already shown.
 */
package com.ralrarix.motorfans.modules.carbarn.pick;

import android.view.View;

import androidx.annotation.Nullable;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.http.PaginationRetrofitSubscriber3;
import com.ralrarix.motorfans.modules.carbarn.pick.bean.MotorCandidateVOImpl;
import com.ralrarix.motorfans.modules.carbarn.pick.bean.MotorFilterDto;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pickmotor.MoreGuideSubscriber;
import pickmotor.MotorCountSubscriber;

public class PickMotorPresenter extends BasePresenter<Contract.View> implements Contract.Presenter  {

    public PickMotorPresenter(Contract.View view) {
        super(view);
    }

    /**
     * Together with page 1, this decides whether fetchMotorList also asks for the count. This
     * class only ever sets it to true, and the field is public, so other code can change it.
     */
    public boolean countRequested = true;

    @Override
    public void fetchMotorList(MotorFilterDto dto, OnRetryClickListener onRetryClickListener) {

        // Disposes of the earlier requests held in disposableHelper before new ones are added.
        if (disposableHelper != null)
            disposableHelper.dispose();

        // Copy of the dto params, so removeEmptyConditions can change it without touching dto; the same
        // map feeds both list and count.
        HashMap<String,String>map  = new HashMap<>(dto.getParams());

        MotorFilterDto.removeEmptyConditions(map);
        Flowable<Result<List<MotorCandidateVOImpl>>> listFlowable = MotorFilterApi.Factory.getInstance().filterMotorByConditions(map);
        // The subscriber keeps the requested page so its callbacks can tell the first page from
        // later ones.
        MotorListSubscriber motorListSubscriber = new MotorListSubscriber(dto.getPage(), onRetryClickListener);

        addDisposable(listFlowable.compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(motorListSubscriber));

        // For example, page 1 always asks for the count, while page 3 asks only when
        // countRequested is true.
        if (dto.getPage() == 1 || countRequested){
            countRequested = true;

            addDisposable(MotorFilterApi.Factory.getInstance().countMotorByConditions(map)
                    .compose(RxSchedulers.applyFlowableIo())
                    .subscribeWith(new MotorCountSubscriber(PickMotorPresenter.this)));
        }
    }

    @Override
    public void showMoreGuide(View anchor) {
        // the guide is shown only once
        boolean hasShowed = (Boolean) SharePrefrenceUtil.getInstance().read("m_f_m_g", false);
        // The flag defaults to false, so the guide is scheduled until something stores true; this
        // method never writes the flag.
        if (hasShowed) return;
        // Waits 500 ms off the main thread, then hands the anchor to MoreGuideSubscriber on the
        // main thread. The subscription is tracked with the presenter's other disposables.
        addDisposable(Observable.just(anchor)
                .delay(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MoreGuideSubscriber(this)));
    }


    private class MotorListSubscriber extends PaginationRetrofitSubscriber3<List<MotorCandidateVOImpl>> {

        public MotorListSubscriber(int page, OnRetryClickListener onRetryClickListener) {
            super(page, onRetryClickListener);
        }

        @Override
        public void onStart() {
            super.onStart();
            // Only the first page shows the full loading view; view can be null here, so each
            // callback checks it.
            if (isFirstPage() && null != view) view.showLoadingView();
        }

        @Override
        public void dispatchRetryListener(OnRetryClickListener onRetryClickListener) {

            // A first-page failure shows the error view, while a later page only reports a
            // load-more error; both pass the retry listener on.
            if (isFirstPage()){
                if (null!=view)view.showErrorView(onRetryClickListener);
            }else {
                if (null!=view)view.onLoadMoreError(onRetryClickListener);
            }
        }

        @Override
        public void onAlwaysEmpty() {
            if (null!=view)view.showEmptyView();
        }

        @Override
        public void onSuccess(@Nullable List<MotorCandidateVOImpl> data) {
            if (null!=view){
                // Hands the data over with its page number and then dismisses the state view.
                // super.onSuccess runs last, even when there is no view.
                view.displayMotors(page,data);
                view.dismissStateView();
            }
            super.onSuccess(data);
        }


    }
}
