/*
 * Loads the follow feed, the topic list and collection modules from the network and hands the
 * results to the Contact.View, keeping page one of the feed in a local HTTP cache. Feed responses
 * pass through transform, which drops entries without a row object and injects ad rows, before the
 * view shows them. Page one is also written to the cache with its collection entries removed.
 * fetchCacheData reads that entry back on the IO thread and transforms it the same way. mPage is
 * public and advanced by the view, and transform reads it for ad placement.
 */
package com.ralrarix.motorfans.modules.moment.follow.mvp;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.log.L;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.util.ApplicationContext;
import com.zenderen.android.util.GsonUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrarix.motorfans.ad.mob.MobAdInjector;
import com.ralrarix.motorfans.ad.mtg.MtgAdInjector;
import com.ralrarix.motorfans.data.httpcache.HttpCacheManager;
import com.ralrarix.motorfans.data.httpcache.Task;
import com.ralrarix.motorfans.entity.base.IndexDTO;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.home.IndexDVPresenter;
import com.ralrarix.motorfans.modules.home.bean.ModuleListEntity;
import com.ralrarix.motorfans.modules.home.bean.ModuleRequestEntity;
import com.ralrarix.motorfans.modules.home.moment.topic.entity.TopicItemEntity;
import com.ralrarix.motorfans.modules.home.recommend.CollectionHelper;
import com.ralrarix.motorfans.modules.moment.follow.Api;
import com.ralrarix.motorfans.util.Check;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import osp.leobert.android.pandora.rv.DataSet;

public class FollowPresenter extends BasePresenter<Contact.View> implements Contact.Presenter{
    /**
     * 关注feed缓存的标识
     */
    private static final String FOLLOW_FEED_CACHE_KEY = "follow_feed";
    /**
     * 最后一条数据的分页标识
     */
    private String[] lastIds = new String[3];
    /**
     * 页码
     */
    public int mPage = 1;

    public FollowPresenter(@NonNull Contact.View view) {
        super(view);
    }

    @Override
    public void fetchFollowTopicList() {

        Map<String,String> params = new HashMap<>();
        // A logged-in user has a positive uid; only then is the author id sent.
        if (IUserInfoHolder.userInfo.getUid()>0){
            params.put("autherid",String.valueOf(IUserInfoHolder.userInfo.getUid()));
        }
        // Always asks for page 1 with limit 100 and lastPartId -1, so this list is never paged.
        params.put("limit",String.valueOf(100));
        params.put("lastPartId","-1");
        params.put("page","1");
        addDisposable(Api.Factory.getInstance().fetchFollowTopicList(params)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new DisposableSubscriber<List<TopicItemEntity>>() {
                    @Override
                    public void onNext(List<TopicItemEntity> topicItemEntities) {
                        view.displayTopicList(topicItemEntities);
                    }

                    // Errors are dropped, so the topic row keeps its previous content.
                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onComplete() {
                    }
                }));

    }

    @Override
    public void fetchRecommendTopicList() {

        Map<String,String> params = new HashMap<>();
        params.put("page","1");
        params.put("limit",String.valueOf(100));

        addDisposable(Api.Factory.getInstance().fetchRecommendTopicList(params)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new DisposableSubscriber<List<TopicItemEntity>>() {
                    @Override
                    public void onNext(List<TopicItemEntity> topicItemEntities) {
                        view.displayTopicList(topicItemEntities);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    public void getTopicList(){

        // Logged-in users get their followed topics and others the recommended list; both results
        // go to displayTopicList.
        if (IUserInfoHolder.userInfo.getUid()>0){
            fetchFollowTopicList();
        }else {
            fetchRecommendTopicList();
        }

    }
    private CollectionHelper collectionHelper = new CollectionHelper();

    @Override
    public void fetchMomentList(int page, String lastPartId, String lastTime, String lastScore) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        // Empty cursors map to lastPartId -1 and leave out lastTime and lastScore. For example,
        // fetchMomentList(2, "", "", "") sends page 2, lastPartId -1, type 1, digest 3, limit 20
        // and, when logged in, autherid.
        params.put("lastPartId", TextUtils.isEmpty(lastPartId) ? "-1" : lastPartId);
        if (!TextUtils.isEmpty(lastTime)) {
            params.put("lastTime", lastTime);
        }
        if (!TextUtils.isEmpty(lastScore)) {
            params.put("lastScore", lastScore);
        }
        if (IUserInfoHolder.userInfo.getUid() > 0) {
            params.put("autherid", String.valueOf(IUserInfoHolder.userInfo.getUid()));
        }

        params.put("type", "1");
        //实时动态关注的digest是3
        params.put("digest", "3");
        params.put("limit", String.valueOf(20));

        addDisposable(Api.Factory.getInstance().fetch22020(params)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new DisposableSubscriber<List<IndexDTO>>() {
                    @Override
                    public void onNext(List<IndexDTO> indexItemEntities) {
                        // transform runs before cacheFeedData because caching removes collection
                        // entries from this same list in place; the displayed rows were already
                        // built, so they keep them. page is the argument captured when the request
                        // was made, not the current mPage.
                        try {
                            // 结束刷新 + 关闭遮罩
                            // 展示数据
                            List<DataSet.Data> filterResult = transform(indexItemEntities);
                            // 只缓存第一页
                            if (page == 1) {
                                cacheFeedData(indexItemEntities);
                            }
                            view.displayMomentList(filterResult);

                        } catch (Exception e) {
                            // A failure in transform, in caching or in the view's display is
                            // reported as a feed error instead of escaping onNext.
                            e.printStackTrace();
                            view.displayMomentError();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // 结束刷新 + 关闭遮罩
                        // 错误处理
                        view.displayMomentError();
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    @Override
    public void fetch20042(List<ModuleRequestEntity> requestList) {
        Map<String, String> params = new HashMap<>();

        // The module request list is sent as JSON, URL-encoded into a single parameter.
        params.put("module", URLEncoder.encode(GsonUtil.toJson(requestList)));
        params.put("page", "1");
        if (IUserInfoHolder.userInfo.getUid() > 0) {
            params.put("autherId", String.valueOf(IUserInfoHolder.userInfo.getUid()));
        }

        addDisposable(Api.Factory.getInstance().fetchAction20042(params)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new DisposableSubscriber<List<ModuleListEntity>>() {
                    @Override
                    public void onNext(List<ModuleListEntity> modules) {
                        try {
                            // A failure while applying modules is shown as a feed error; a network
                            // failure in onError is ignored.
                            view.showModuleView(modules);
                        } catch (Exception e) {
                            e.printStackTrace();
                            view.displayMomentError();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }
    /**
     * 转化数据
     *
     * @param list
     * @return
     */
    public List<DataSet.Data> transform(List<IndexDTO> list) {
        // DTOs whose getIndexItemVo is null are skipped, so the row count can shrink before the ad
        // injectors add rows.
        List<DataSet.Data> collections = new ArrayList<>();
        for (IndexDTO dto : list) {
            DataSet.Data vo = dto.getIndexItemVo();
            if (null == vo) {
                continue;
            }
            collections.add(vo);
        }


        // Ad placement uses the field mPage rather than a page argument, so it follows whatever
        // page the view is on when transform runs, including when the cache reader calls it on the
        // IO thread.
        collections = MtgAdInjector.injectV2("9",mPage,20,collections);

        // mob广告注入
        Activity activity = ApplicationContext.getActivityContext(view.getAttachedContext());
        // Mob ads need an Activity; without one the list keeps only the rows injected above.
        if(activity != null){
            collections = MobAdInjector.injectV2(activity, "9",mPage,collections);
        }else{
            L.e("lmsg", "mobad activity null");
        }

        // Records pagination ids from the raw DTO list, not the transformed rows, into the
        // three-slot lastIds array.
        IndexDVPresenter.getFilterLastIds(lastIds, list);
        return collections;

    }

    @Override
    public void fetchCacheData() {
       // Reads on the IO thread and hands the result to the view on the main thread. A failed
       // read hands an empty list, so page 1 still loads.
       addDisposable(Flowable.fromCallable(new FeedCacheReader())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cacheList -> view.displayCacheList(cacheList),
                        e -> view.displayCacheList(new ArrayList<>())));
    }

    @Override
    public void cacheFeedData(List<IndexDTO> data) {
        // A null or empty page is not cached, so any older cache entry stays.
        if (Check.isListNullOrEmpty(data))
            return;
        Iterator<IndexDTO> cacheItemIterator = data.iterator();
        while (cacheItemIterator.hasNext()) {
            IndexDTO cacheItem = cacheItemIterator.next();
            if (null == cacheItem) {
                continue;
            }
            //缓存前移除系列内容
            if (CollectionHelper.isCollectionType(cacheItem.type)) {
                // Iterator.remove deletes the entry from the caller's list itself; null entries
                // are left in place.
                cacheItemIterator.remove();
            }
        }
        // The write runs on an IO worker after a 100-microsecond delay, off the thread that
        // delivered the response.
        RxSchedulers.scheduleWorkerIo(new FeedCacheWriter(data),
                100L, TimeUnit.MICROSECONDS);


    }

    //缓存feed数据
    private class FeedCacheWriter implements Runnable{
        private List<IndexDTO> data;

        /**
         * Keeps the caller's list, already stripped of collection entries, for serialization when
         * run executes.
         */
        FeedCacheWriter(List<IndexDTO> data) {
            this.data = data;
        }

        @Override
        public void run() {
            // Stores the page as JSON under FOLLOW_FEED_CACHE_KEY, the same key FeedCacheReader
            // looks up.
            Task task = new Task();
            task.setVersionKey(FOLLOW_FEED_CACHE_KEY);
            task.setJsonStr(GsonUtil.toJson(data));
            HttpCacheManager.getInstance().stash(task);
        }
    }

    //读取缓存的feed数据
    private class FeedCacheReader implements Callable<List<DataSet.Data>>{

        @Override
        public List<DataSet.Data> call() throws Exception {
            Task task = new Task();
            task.setVersionKey(FOLLOW_FEED_CACHE_KEY);
            // A null result means nothing has been cached under this key.
            Task feedCache = HttpCacheManager.getInstance().fetch(task);

            List<IndexDTO> feedCacheList = new ArrayList<>();
            if (feedCache != null) {
                try {
                    // If parsing fails the entry is deleted, so the next read starts from an empty
                    // cache instead of failing again.
                    List<IndexDTO> cachedList = new Gson().fromJson(feedCache.getJsonStr(),
                            new TypeToken<List<IndexDTO>>() {
                            }.getType());
                    if (cachedList != null) {
                        feedCacheList.addAll(cachedList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    HttpCacheManager.getInstance().delete(task);
                }
            }

            // An empty list skips transform, so no ad rows are injected into an otherwise empty
            // cached view.
            if (feedCacheList.isEmpty()) {
                return new ArrayList<>();
            }
            return transform(feedCacheList);
        }
    }
}
