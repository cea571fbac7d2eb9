/*
 * Batches "show" actions per item in an LRU cache and uploads them through ParadigmManager once
 * twenty have been added since the last flush. put builds each action from the current user and
 * device, counts it and checks the threshold. updateActions hands the cached values over and
 * empties the cache and the count.
 */
package com.ralrarix.motorfans.data.paradigm;

import com.zenderen.android.struct.LruCache;
import com.zenderen.android.util.ApplicationContext;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.milo.log.util.MemoryUtil;

import java.util.List;

/**
 * 维护行为缓存，动态管理上传数据的时刻
 */
public class ParadigmCacheAndUpdate {

    public static ParadigmCacheAndUpdate instance;

    public static final int MAX_CACHE_SIZE = 1024*1024;
    public static final int UPDATE_THRESHOLD = 20;//达到此数值以上，即刻上报

    public LruCache<String,ActionInfo> actionCache = new LruCache<>(MAX_CACHE_SIZE);

    public int pendingCount = 0;//已经在等待的行为数量

    public static ParadigmCacheAndUpdate getInstance(){
        if (instance == null){
            instance = new ParadigmCacheAndUpdate();
        }
        return instance;
    }

    /**
     * 推荐编号itemId作为唯一标识
     */
    public void put(String itemId,String itemSetId,String context){
        if (actionCache == null){
            return;
        }
        // An itemId already cached is dropped without counting; after a flush the cache is empty,
        // so the same itemId counts again.
        if (actionCache.get(itemId) != null){
            return;
        }
        // The user id is the account uid when it is above 0, else the device id, which is also
        // sent as deviceId.
        ActionInfo actionInfo = ActionInfo.ActionInfoBuilder.anActionInfo()
                .withAction(Action.ACTION_SHOW)
                .withContext(context == null ? "": context)
                .withItemId(itemId)
                .withItemSetId(itemSetId)
                .withSceneId(ApplicationContext.getApplicationContext().getString(R.string.paradigm_scene_id))
                .withUserId(IUserInfoHolder.userInfo.getUid() > 0 ? String.valueOf(IUserInfoHolder.userInfo.getUid()) : MemoryUtil.getDeviceId(ApplicationContext.getApplicationContext()) )
                .withActionTime(System.currentTimeMillis())
                .withLib("android")
                .withDeviceId(MemoryUtil.getDeviceId(ApplicationContext.getApplicationContext()))
                .build();
        actionCache.put(itemId,actionInfo);

        // For example, 19 distinct puts leave the count at 19 and send nothing; the 20th reaches
        // UPDATE_THRESHOLD and triggers updateActions.
        pendingCount++;
        checkAndUpdate();
    }

    private void checkAndUpdate(){
        if ( pendingCount >= UPDATE_THRESHOLD){
            updateActions();
        }
    }

    public void reset(){
        this.pendingCount = 0;
        actionCache.clear();
    }

    public synchronized void updateActions(){
        if(actionCache == null || actionCache.getAll().size() == 0){
            return;
        }

        List<ActionInfo> actionInfoList = actionCache.getSortedValues();
        // The cache and count are cleared before the asynchronous upload starts, so the next batch
        // begins at zero whatever the upload's outcome.
        reset();

        ParadigmManager.getInstance().updateParadigmActions(actionInfoList);
    }
}
