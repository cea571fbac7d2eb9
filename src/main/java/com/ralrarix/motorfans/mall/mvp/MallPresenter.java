/*
 * Fetches the shop token through MallApi's youzanToken request and reports it to the view. A token
 * goes to syncToken, while a null token, a failed request or an invalid login all go to
 * syncNullToken. The request runs through RxSchedulers' IO transformer, and its subscription is
 * registered with addDisposable so the base presenter holds it.
 */
package com.ralrarix.motorfans.mall.mvp;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.youzan.androidsdk.YouzanToken;

public class MallPresenter extends BasePresenter<MallContract.View> implements MallContract.Presenter {

    public MallPresenter(MallContract.View view) {
        super(view);
    }

    @Override
    public void requestToken() {
        addDisposable(RetrofitClient.createApi(MallApi.class).youzanToken()
                .compose(RxSchedulers.<Result<YouzanToken>>applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<YouzanToken>() {
                    @Override
                    public void onSuccess(YouzanToken token) {
                        // The page may be gone by the time the reply arrives, so every callback
                        // checks view before using it.
                        if (view == null) {
                            return;
                        }
                        // A successful reply can still carry no token; that case takes the same
                        // path as a failure.
                        if (token == null) {
                            view.syncNullToken();
                        } else {
                            view.syncToken(token);
                        }
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        if (view != null) {
                            view.syncNullToken();
                        }
                    }

                    @Override
                    public void onTokenInvalid() {
                        if (view != null) {
                            view.syncNullToken();
                        }
                    }
                }));
    }
}
