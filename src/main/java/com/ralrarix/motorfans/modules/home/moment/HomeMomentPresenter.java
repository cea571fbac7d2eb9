/*
 * Presenter for the moment fragment: it fetches unread-message counts for the logged-in user and
 * decides whether the mine dot should show, calling back into the view for both.
 */
package com.ralrarix.motorfans.modules.home.moment;

import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.log.L;
import com.zenderen.android.mvp.BasePresenter;
import com.ralrarix.motorfans.mine.MineMsgFactory;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.home.HomeApi;
import com.ralrarix.motorfans.modules.home.bean.MessageEntity;
import com.ralrarix.motorfans.util.Check;

import io.reactivex.subscribers.DisposableSubscriber;

public class HomeMomentPresenter extends BasePresenter<HomeMomentContact.View> implements HomeMomentContact.Presenter {

    public HomeMomentPresenter(HomeMomentContact.View view) {
        super(view);
    }

    @Override
    public void checkMineNewDote(int mineNotify) {
        String value = MineMsgFactory.getInstance().getMineMsgVaue();
        // Both conditions must hold, a positive count and a stored value of exactly "1"; a null
        // value gives false rather than an exception.
        boolean visible = mineNotify > 0 && "1".equals(value);
        if (visible) {
            if (view != null) {
                view.showMineMessageNote();
            }
        }
    }

    @Override
    public void getMessageStatusFromNet() {
        // Logged-out users make no request, so the view keeps its current dots.
        if (!Check.checkIsLogin()) {
            return;
        }

        String uid = String.valueOf(IUserInfoHolder.userInfo.getUid());
        // The subscription is registered through addDisposable; results reach the view only while
        // view is non-null, and errors are only logged.
        addDisposable(HomeApi.Factory.getInstance().httpGetMessageCnt(uid)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new DisposableSubscriber<MessageEntity>() {
                    @Override
                    public void onNext(MessageEntity messageEntity) {
                        if (view != null) {
                            view.showMessage(messageEntity);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        L.p(t);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }
}
