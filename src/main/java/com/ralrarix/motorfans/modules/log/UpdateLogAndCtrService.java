/*
 * Background uploader for two local queues stored with LitePal: tracked event logs and cached CTR
 * records. A start intent with ACTION_UPDATE_LOG runs both uploads. Event logs go out in batches
 * of BATCH_SIZE; each batch is deleted once the server answers, then the next batch is read. This
 * repeats until the table is empty, the network is down or a request fails, and then the service
 * calls stopSelf. Each CTR row is sent on its own request and removed from the cache when that
 * request returns a body.
 */
package com.ralrarix.motorfans.modules.log;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.util.ApplicationContext;
import com.zenderen.android.util.GsonUtil;
import com.zenderen.android.util.NetworkUtil;
import com.ralrarix.motorfans.common.utils.BusinessHelper;
import com.ralrarix.motorfans.common.utils.LogUtils;
import com.ralrarix.motorfans.data.ctr.CtrApi;
import com.ralrarix.motorfans.dbcache.entity.JsonCacheEntity;
import com.milo.log.Api;
import com.milo.log.Config;
import com.milo.log.MemoryInfo;
import com.milo.log.entity.EventEntity;
import com.milo.log.entity.UpdateEventEntity;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.litepal.LitePal;

public class UpdateLogAndCtrService extends IntentService {
    public final static String TAG = "UpdateLogAndCtrService";

    public static final String ACTION_UPDATE_LOG = "action_update_log";
    /**
     * Sets the number of rows per event-log request: with 25 stored events, the uploads go 10, 10,
     * 5, and then an empty read stops the service.
     */
    public static final int BATCH_SIZE = 10;

    public UpdateLogAndCtrService() {
        super("UpdateLogAndCtrService");
    }


    /**
     * Sets ACTION_UPDATE_LOG, the only action that onHandleIntent acts on.
     */
    public static void startUpdateLogService(Context context) {
        Intent serviceIntent = new Intent(context, UpdateLogAndCtrService.class);
        serviceIntent.setAction(ACTION_UPDATE_LOG);
        context.startService(serviceIntent);
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        // Both calls only start asynchronous requests, so this method returns before the uploads
        // finish.
        if (ACTION_UPDATE_LOG.equals(action)) {
            uploadEventLogs();
            uploadCtrCache();
        }
    }

    private void uploadCtrCache() {
        try {
            List<JsonCacheEntity> ctrCacheList = LitePal.where("tag = ?", BusinessHelper.CTR_TAG).find(JsonCacheEntity.class);
            for (JsonCacheEntity ctrCache : ctrCacheList) {
                uploadCtr(ctrCache);
            }
        } catch (Exception e) {
            // On any exception while querying or starting the sends, every CTR row is dropped
            // instead of retried.
            LitePal.deleteAll(JsonCacheEntity.class, "tag = ?", BusinessHelper.CTR_TAG);
        }
    }

    private void uploadCtr(final JsonCacheEntity ctrCache) {
        // Runs the request on the IO scheduler from RxSchedulers, and the subscriber callbacks
        // decide what happens to the cached row.
        CtrApi.Factory.getInstance().updateCtr(ctrCache.getContent()).compose(RxSchedulers.<ResponseBody>applyFlowableIo()).subscribeWith(new DisposableSubscriber<ResponseBody>() {
            @Override
            public void onNext(ResponseBody responseBody) {
                LogUtils.d(TAG, "uploadCtr - onNext " );
                // Removes the record by its msg value, so only this record leaves the cache.
                BusinessHelper.deleteCtrCache(ctrCache.getMsg());
            }

            @Override
            public void onError(Throwable t) {
                LogUtils.d(TAG, "uploadCtr - onError " + t.getMessage());
                // The row is not deleted on this path.
                BusinessHelper.upPv();
            }

            @Override
            public void onComplete() {
                LogUtils.d(TAG, "uploadCtr - onComplete " );
            }
        });
    }

    private void uploadEventLogs() {
        // Reads at most BATCH_SIZE rows, and the query gives no ordering.
        List<EventEntity> eventList = LitePal.limit(BATCH_SIZE).find(EventEntity.class);
        if (eventList == null || eventList.size() == 0) {
            stopSelf();
            return;
        }
        // Copied into a new ArrayList because uploadLogs takes ArrayList while find returns List.
        uploadLogs(new ArrayList<>(eventList));
    }


    private void uploadLogs(final ArrayList<EventEntity> eventList) {
        // When offline, the batch stays in the table for a later run.
        if (!NetworkUtil.netIsAvailable(ApplicationContext.getApplicationContext())) {
            stopSelf();
            return;
        }
        UpdateEventEntity entity = new UpdateEventEntity();
        // The device, platform, channel, client, OS and version fields describe the sender once
        // for the whole batch.
        entity.deviceid = MemoryInfo.getInstance().getDeviceId();
        entity.plateform = MemoryInfo.getInstance().getPlantform();
        entity.channel = MemoryInfo.getInstance().getChannel();
        entity.client = MemoryInfo.getInstance().getClient();
        entity.os = MemoryInfo.getInstance().getOs();
        entity.version = MemoryInfo.getInstance().getVersion();
        entity.logs = eventList;
        Api.Factory.getInstance().updateLogs(Config.URL_LOG_UPDATE, GsonUtil.toJson(entity), Config.LOG_APP_NAME)
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // 上传成功后删除已上传的日志，继续上传下一批
                        for (EventEntity event : eventList) {
                            // Rows are deleted only after the server answers, so a failed request
                            // keeps them.
                            event.delete();
                        }
                        // Moves on to the next batch from inside this callback.
                        uploadEventLogs();
                    }

                    @Override
                    public void onError(Throwable t) {
                        stopSelf();
                    }

                    @Override
                    public void onComplete() {
                        // Completion also stops the service, but onNext has already started the
                        // next batch by then.
                        stopSelf();
                    }
                });
    }
}
