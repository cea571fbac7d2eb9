/*
 * Sends a brand search with page and keywords parameters through Api.Factory and the RxSchedulers
 * transformer, and registers the subscription with addDisposable. FetchSubscriber, given this
 * presenter, handles the response, and page is sent as a decimal string, so 2 becomes "2".
 */
package com.ralrarix.motorfans.search.car.brand;

import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;

import searchbrand.FetchSubscriber;

import java.util.HashMap;
import java.util.Map;

public class SearchBrandPresenter extends BasePresenter<BrandContact.View> implements BrandContact.Presenter {

    public SearchBrandPresenter(BrandContact.View view) {
        super(view);
    }

    @Override
    public void fetchNetTask(String key, int page) {

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("page", String.valueOf(page));
        paramsMap.put("keywords", key);

        addDisposable(Api.Factory.newInstance().fetchTask(paramsMap)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new FetchSubscriber(this)));
    }
}
