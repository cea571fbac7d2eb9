/*
 * Sends user action records to the ParadigmAPI server and binds the current user id in that SDK.
 * getInstance creates one shared instance and fills the static sceneId and logUrl from string
 * resources. Every track method reads sceneId and updateParadigmActions reads logUrl, so both stay
 * null until getInstance has run. Collect, like, share, detail-page-show and duration actions are
 * each built as a one-element list and uploaded at once, while batched show actions arrive here
 * from ParadigmCacheAndUpdate.
 */
package com.ralrarix.motorfans.data.paradigm;

import android.content.Context;

import com.zenderen.android.log.Logger;
import com.zenderen.android.util.ApplicationContext;
import com.zenderen.android.util.TimeUtil;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.milo.log.util.MemoryUtil;
import com.pelrorex.paradigmsdk.ParadigmAPI;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

import paradigmupload.ParadigmUploadObserver;

/**
 * 第四范式
 */
public class ParadigmManager {

    public static final String TAG = "ParadigmManager";

    public static ParadigmManager instance;
    /**
     * Shared by every instance and set only in getInstance.
     */
    public static String sceneId;
    public static String logUrl;
    /** The action log on the 4paradigm server (ParadigmAPI.SERVER_URL, read at each upload). */
    public static String URL = "/action/api/log?clientToken=";


    public static ParadigmManager getInstance(){
        if (instance == null){
            instance = new ParadigmManager();
            // Resources are read only on this first call, so later calls reuse the stored sceneId
            // and logUrl.
            sceneId = ApplicationContext.getApplicationContext().getString(R.string.paradigm_scene_id);
            // The log's path is URL followed by the paradigm_key string resource as the client token.
            logUrl = URL + ApplicationContext.getApplicationContext().getString(R.string.paradigm_key);
        }
        return instance;
    }

    public void init(Context context){
        // Passes the context and the paradigm_key resource to the SDK; setCurrentUserId later
        // calls the no-argument ParadigmAPI.getInstance.
        ParadigmAPI.getInstance(context,context.getResources().getString(R.string.paradigm_key));
    }

    public void setCurrentUserId(){
        Logger.i(TAG,"--------第四范式绑定用户id--------");
        // A uid above 0 is sent as the user id, and 0 or less falls back to the device id, the
        // same rule every action record below uses.
        if (IUserInfoHolder.userInfo.getUid() > 0 ){
            ParadigmAPI.getInstance().setCurrentUserId(String.valueOf(IUserInfoHolder.userInfo.getUid()));
        }else {
            ParadigmAPI.getInstance().setCurrentUserId(MemoryUtil.getDeviceId(ApplicationContext.getApplicationContext()));
        }
    }

    /**
     * 收藏操作
     */
    public void trackCollect(String itemId,String itemSetId){
        Logger.i(TAG,"--------第四范式收藏行为统计--------" + "itemId :" + itemId +" ,itemSetId :" + itemSetId);
        // Arrays.asList gives a fixed-size one-element list; the action is not cached or batched,
        // so each collect makes its own request.
        List<ActionInfo> list = Arrays.asList(ActionInfo.ActionInfoBuilder.anActionInfo()
                .withAction(Action.ACTION_COLLECT)
                .withItemId(itemId)
                .withItemSetId(itemSetId)
                .withSceneId(sceneId)
                .withUserId(IUserInfoHolder.userInfo.getUid() > 0 ? String.valueOf(IUserInfoHolder.userInfo.getUid()) : MemoryUtil.getDeviceId(ApplicationContext.getApplicationContext()) )
                .withActionTime(System.currentTimeMillis())
                .withLib("android")
                .withDeviceId(MemoryUtil.getDeviceId(ApplicationContext.getApplicationContext()))
                .build());

        updateParadigmActions(list);
    }

    /**
     * 退出详情页面统计
     */
    public void trackDetailPageDisappear(String itemId,String itemSetId,long duration) {
        Logger.i(TAG,"--------第四范式退出详情页面行为统计--------" + "itemId :" + itemId +" ,itemSetId :" + itemSetId );

        // The duration field is duration divided by 1000 as a float, so 2500 becomes "2.5" and
        // 1000 becomes "1.0"; 0 or a negative value sends an empty string.
        List<ActionInfo> list = Arrays.asList(ActionInfo.ActionInfoBuilder.anActionInfo()
                .withAction(Action.ACTION_DURATION)
                .withItemId(itemId)
                .withItemSetId(itemSetId)
                .withSceneId(sceneId)
                .withUserId(IUserInfoHolder.userInfo.getUid() > 0 ? String.valueOf(IUserInfoHolder.userInfo.getUid()) : MemoryUtil.getDeviceId(ApplicationContext.getApplicationContext()) )
                .withActionTime(System.currentTimeMillis())
                .withLib("android")
                .withDuration(duration > 0 ? "" + duration / 1000f : "")
                .withDeviceId(MemoryUtil.getDeviceId(ApplicationContext.getApplicationContext()))
                .build());

        updateParadigmActions(list);
    }

    /**
     * 进入详情页面统计
     */
    public void trackDetailPageShow(String itemId,String itemSetId,String context) {
        Logger.i(TAG,"--------第四范式详情页面行为统计--------" + "itemId :" + itemId +" ,itemSetId :" + itemSetId + " ,context :" + context);

        // A null context is sent as an empty string here, while the collect, like, share and
        // duration records leave context null.
        List<ActionInfo> list = Arrays.asList(ActionInfo.ActionInfoBuilder.anActionInfo()
                .withAction(Action.ACTION_PAGE_SHOW)
                .withContext(context == null ? "": context)
                .withItemId(itemId)
                .withItemSetId(itemSetId)
                .withSceneId(sceneId)
                .withUserId(IUserInfoHolder.userInfo.getUid() > 0 ? String.valueOf(IUserInfoHolder.userInfo.getUid()) : MemoryUtil.getDeviceId(ApplicationContext.getApplicationContext()) )
                .withActionTime(System.currentTimeMillis())
                .withLib("android")
                .withDeviceId(MemoryUtil.getDeviceId(ApplicationContext.getApplicationContext()))
                .build());

        updateParadigmActions(list);
    }

    /**
     * 点赞
     */
    public void trackLike(String itemId,String itemSetId) {
        Logger.i(TAG,"--------第四范式点赞行为统计--------" + "itemId :" + itemId +" ,itemSetId :" + itemSetId);

        List<ActionInfo> list = Arrays.asList(ActionInfo.ActionInfoBuilder.anActionInfo()
                .withAction(Action.ACTION_LIKE)
                .withItemId(itemId)
                .withItemSetId(itemSetId)
                .withSceneId(sceneId)
                .withUserId(IUserInfoHolder.userInfo.getUid() > 0 ? String.valueOf(IUserInfoHolder.userInfo.getUid()) : MemoryUtil.getDeviceId(ApplicationContext.getApplicationContext()) )
                .withActionTime(System.currentTimeMillis())
                .withLib("android")
                .withDeviceId(MemoryUtil.getDeviceId(ApplicationContext.getApplicationContext()))
                .build());

        updateParadigmActions(list);
    }

    /**
     * 分享的统计
     */
    public void trackShare(String itemId,String itemSetId){
        Logger.i(TAG,"--------第四范式分享行为统计--------" + "itemId :" + itemId +" ,itemSetId :" + itemSetId);
        List<ActionInfo> list = Arrays.asList(ActionInfo.ActionInfoBuilder.anActionInfo()
                .withAction(Action.ACTION_SHARE)
                .withItemId(itemId)
                .withItemSetId(itemSetId)
                .withSceneId(sceneId)
                .withUserId(IUserInfoHolder.userInfo.getUid() > 0 ? String.valueOf(IUserInfoHolder.userInfo.getUid()) : MemoryUtil.getDeviceId(ApplicationContext.getApplicationContext()) )
                .withActionTime(System.currentTimeMillis())
                .withLib("android")
                .withDeviceId(MemoryUtil.getDeviceId(ApplicationContext.getApplicationContext()))
                .build());

        updateParadigmActions(list);
    }

    /**
     * item 曝光行为统计
     */
    public void trackShow(String itemId,String itemSetId,int position,String context) {
        Logger.i(TAG,"--------第四范式item曝光上报--------" + "itemId :" + itemId +" ,itemSetId :" + itemSetId + " ,context: " + context);
    }

    /**
     * 发送行为数据
     */
    public void updateParadigmActions(List<ActionInfo> actionList){
        // Each upload is stamped with the current time formatted by TimeUtil.formatTimeStyle3 as
        // its date, separate from each action's own actionTime.
        ParadigmInfo paradigmInfo = new ParadigmInfo();
        paradigmInfo.date = TimeUtil.formatTimeStyle3(System.currentTimeMillis());
        paradigmInfo.actions = actionList;
        // The request targets ParadigmAPI.SERVER_URL plus logUrl. Subscription runs on the io
        // scheduler and the result is delivered on the main thread to a new ParadigmUploadObserver
        // holding this manager. The method returns before the request completes.
        Api.Factory.getInstance().updateParadigm(ParadigmAPI.SERVER_URL + logUrl,paradigmInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ParadigmUploadObserver(this));
    }

}
