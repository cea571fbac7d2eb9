/*
 * Fetches ad configuration from the splash API when started with the fetch-ad action, and stores
 * the results locally through LitePal. The request runs from onHandleIntent on the IntentService
 * worker thread and is handed to an AdConfigSubscriber built with this service. The two static
 * entry points forward loaded data to the private handlers. syncAdEntities reconciles the stored
 * AdEntity rows with the new list, and initExternalAdvers sets up the two injectors and rewrites
 * the AdPointEntity table.
 */
package com.ralrarix.motorfans.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.log.Logger;
import com.google.gson.Gson;
import com.ralrarix.motorfans.ad.bean.AdPointEntity;
import com.ralrarix.motorfans.ad.bean.ExternalAdvers;
import com.ralrarix.motorfans.ad.mob.MobAdInjector;
import com.ralrarix.motorfans.ad.mtg.MtgAdInjector;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.entity.AdEntity;
import com.ralrarix.motorfans.modules.splash.api.MotorSplashApiManager;
import com.ralrarix.motorfans.util.Check;

import java.io.File;
import java.util.List;

import org.litepal.LitePal;

import subscriber.AdConfigSubscriber;

/**
 * 处理Action{@link #ACTION_FETCH_AD} 的 IntentService。
 */
public class FetchAdService extends IntentService {

    public static final String ACTION_FETCH_AD = "com.ralrarix.motorfans.service.action.fetchAd";
    public static final String TAG = "FetchAdService";

    public FetchAdService() {
        super(TAG);
    }

    // 供广告配置订阅回调调用
    public static void onExternalAdversLoaded(FetchAdService service, ExternalAdvers advers) {
        service.initExternalAdvers(advers);
    }

    // 供广告配置订阅回调调用
    public static void onAdEntitiesLoaded(FetchAdService service, List list) {
        service.syncAdEntities(list);
    }

    /**
     * 调起该服务以获取广告数据
     *
     * @param context 上下文
     */
    public static void startFetchAdvertisement(Context context) {
        Intent intent = new Intent(context, FetchAdService.class);
        intent.setAction(ACTION_FETCH_AD);
        Logger.d(TAG, "startFetchAdvertisement");
        context.startService(intent);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // Null intents and any action other than ACTION_FETCH_AD are ignored without doing
        // anything.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_FETCH_AD.equals(action)) {
                fetchAdConfig();
            }
        }
    }

    private void fetchAdConfig() {
        // The request is composed with the library's IO scheduler transformer, and results are
        // delivered only through the subscriber.
        MotorSplashApiManager.getApi().getAdConfig()
                .compose(RxSchedulers.applyFlowableIo())
                .subscribe(new AdConfigSubscriber(this));
    }

    private void downloadAdImages(List<AdEntity> adEntities) {
        // Each entity's pic is downloaded into the AdImage folder under the app files directory,
        // with no null callback; the path is rebuilt on every iteration.
        for (int i = 0; i < adEntities.size(); i++) {
            String savePath = getApplication().getFilesDir().getPath() + "/AdImage";
            File path = new File(savePath);
            ImageLoader.Factory.with(getApplication()).download(getApplication(), path, adEntities.get(i).pic, null);
        }

    }

    /**
     * 启动页广告存储
     *
     * @param adEntities 新的广告数据
     */
    private void syncAdEntities(List<AdEntity> adEntities) {
        List<AdEntity> oldData = LitePal.findAll(AdEntity.class);
        // An empty or null response clears every stored row, so the splash ads disappear locally
        // as well.
        if (Check.isListNullOrEmpty(adEntities)) {
            // 如果网络请求的数据为null，清空本地
            if (!Check.isListNullOrEmpty(oldData)) {
                LitePal.deleteAll(AdEntity.class);
            }
        } else {
            // Images are requested before any database change, for every entity in the new list.
            downloadAdImages(adEntities);
            if (Check.isListNullOrEmpty(oldData)) {
                // 如果本地数据为null，则直接存入
                LitePal.saveAll(adEntities);
            } else {
                // 如果都不为null，就开始比较
                for (int i = 0; i < oldData.size(); i++) {
                    // When all new entities have been matched, every remaining old row is removed
                    // and deleted here. The index steps back because the list shifted.
                    if (adEntities.size() < 1) {
                        oldData.remove(i).delete();
                        i--;
                        continue;
                    }
                    for (int j = 0; j < adEntities.size(); j++) {
                        AdEntity oldBean = oldData.get(i);
                        AdEntity newBean = adEntities.get(j);
                        if (oldBean.realId == newBean.realId) {
                            // id相同，则去除本地数据，然后更新
                            oldBean.copyEntityWithSameIdForMainAttr(newBean);
                            adEntities.remove(j);
                            oldBean.update(oldBean.getSelfLitePalId());
                            oldData.remove(i);
                            i--;
                            break;
                        }
                    }
                }
                if (!Check.isListNullOrEmpty(oldData)) {
                    // 剩余的老数据在新数据中没有对应id，删除
                    for (AdEntity entity : oldData) {
                        entity.delete();
                    }
                }
                if (!Check.isListNullOrEmpty(adEntities)) {
                    LitePal.saveAll(adEntities);
                }
            }

        }
    }

    private void initExternalAdvers(ExternalAdvers advers) {
        {
            // The whole config is logged as JSON at error level before any processing.
            String json = new Gson().toJson(advers);
            Logger.e(TAG, "ad:" + json);
        }

        // Each step has its own try, so a failure in one injector or database step doesn't stop
        // the later ones.
        try {
            MtgAdInjector.init(advers);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            MobAdInjector.init(advers);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The table is emptied before saving, so it holds only the latest config's ad points;
            // if the delete fails, the save still runs on top of the old rows.
            LitePal.deleteAll(AdPointEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("lmsg", e.getMessage());
        }

        try {
            ExternalAdvers.saveAllToDb(advers);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("lmsg", e.getMessage());
        }
    }
}
