/*
 * Builds the query map for one page of a list request and sends it through the car API on an IO
 * scheduler. Termination and results are handled by MoyoushuoTerminateAction and
 * MoyoushuoSubscriber, which both receive this presenter. The subscription is registered through
 * addDisposable.
 */
package com.ralrarix.motorfans.cars.mvp;

import moyoushuo.MoyoushuoSubscriber;
import moyoushuo.MoyoushuoTerminateAction;

import android.text.TextUtils;

import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.ralrarix.motorfans.cars.api.CarportApiManager;
import com.ralrarix.motorfans.common.base.vo.Pagination;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;

import java.util.HashMap;
import java.util.Map;

public class MoyoushuoListPresenter extends BasePresenter<MoyoushuoListContract.View> implements MoyoushuoListContract.Presenter{

    /**
     * The getMoyoushuoList parameter named page shadows this field, so the request sends the
     * argument and never reads this object.
     */
    public Pagination page;

    public MoyoushuoListPresenter(MoyoushuoListContract.View view) {
        super(view);
        page=new Pagination();
    }

    @Override
    public void getMoyoushuoList(int page,String relatedId, String digest, boolean isFamous, String lastPartId, String lastScore, String type,String content,String lastTime,String shortType) {
        Map<String,String> body=new HashMap<>();
        body.put("page",String.valueOf(page));
        // String.valueOf turns a null digest into the text "null", so the key is always present.
        body.put("digest",String.valueOf(digest));
        if (!TextUtils.isEmpty(relatedId)){
            body.put("relatedId",relatedId);
        }
        if(isFamous){
            body.put("waterfall","waterfall");
        }
        // lastPartId and lastScore are put unconditionally, so HashMap may store null values for
        // them.
        body.put("lastPartId",lastPartId);
        body.put("lastScore",lastScore);
        if(!TextUtils.isEmpty(type)) {
            body.put("type", type);
        }
        if(!TextUtils.isEmpty(content)) {
            body.put("content",content);
        }
        if(!TextUtils.isEmpty(lastTime)) {
            body.put("lastTime",lastTime);
        }
        if(!TextUtils.isEmpty(shortType)) {
            body.put("shortType",shortType);
        }
        // The page size is fixed at 20 entries per request.
        body.put("limit","20");
        // autherid is sent only for a positive uid; a uid of 0 or below leaves the key out.
        if (IUserInfoHolder.userInfo.getUid() > 0) {
            body.put("autherid", String.valueOf(IUserInfoHolder.userInfo.getUid()));
        }
        addDisposable(CarportApiManager.getApi()
                .getMoyoushuoList(body)
                .compose(RxSchedulers.applyFlowableIo())
                .doOnTerminate(new MoyoushuoTerminateAction(this))
                .subscribeWith(new MoyoushuoSubscriber(this)));
    }

}
