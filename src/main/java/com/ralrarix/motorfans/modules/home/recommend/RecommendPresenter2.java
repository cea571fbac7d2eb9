/*
 * Drives the home recommend feed: it builds query maps from the paging fields, the signed-in uid
 * and the last cached location, sends them through RecommendApi2, and hands each parsed result to
 * the Contact2 view on the main thread. Startup loads the cache first. fetchCacheData reads three
 * cache files together, shows them, sets loadCacheEnd and, unless fetching is set, asks the view
 * to start the network fetch. Paging in fetch20042 keeps a last part id per module in
 * collectionHelper, reading it before each request and writing it back from the response. Every
 * subscription goes through addDisposable, and the drop count timer also keeps its own handle so
 * it can be cancelled early.
 */
package com.ralrarix.motorfans.modules.home.recommend;

import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.util.GsonUtil;
import com.ralrarix.motorfans.data.httpcache.Task;
import com.ralrarix.motorfans.entity.base.IndexItemEntity;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.home.bean.ModuleEntity;
import com.ralrarix.motorfans.modules.home.bean.ModuleRequestEntity;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.LocationManager;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import osp.leobert.android.pandora.rv.DataSet;

public class RecommendPresenter2 extends BasePresenter<Contact2.View> implements Contact2.Presenter {

    /**
     * Set to true when the cache load started by fetchCacheData completes; read through
     * isLoadCacheEnd.
     */
    public boolean loadCacheEnd = false;
    /**
     * Read when the cache load completes: while this is true, the view is not asked to fetch.
     */
    public boolean fetching = false;
    /**
     * Page sent by fetchNet20040; it starts at 1 and callers move it through setPage.
     */
    public int page = 1;
    /**
     * Page used by fetchDropData for fetch20041 and by fetch20042 for TYPE_PULL_DOWN; it is also
     * passed back to the view with pull-down results.
     */
    public int dropDownPage = 1;

    /**
     * Holds the last part id per refresh type and module id; fetch20042 copies it into each
     * request, and updateLastPartId writes the response's value back.
     */
    public CollectionHelper collectionHelper = new CollectionHelper();

    public RecommendPresenter2(Contact2.View view) {
        super(view);
    }

    /**
     * 取消 抓取 计数器视图的订阅
     */
    public Disposable dropCountDisposable;


    @Override
    public void cacheLoalData(String filePath, String content) {
        // Runs the write on an io worker after the given delay, off the calling thread.
        RxSchedulers.scheduleWorkerIo(() -> {
            CacheManager.cacheData(filePath, content);
        }, 100, TimeUnit.MICROSECONDS);
    }

    @Override
    public void cancelDropViewCount() {
        // Disposing stops the pending delayed emission, so the later hide with the real count
        // never runs; the view is hidden at once with 0 instead.
        if(null!=dropCountDisposable && ! dropCountDisposable.isDisposed()){
            dropCountDisposable.dispose();
        }
        view.showDropCountView(false,0);
    }

    @Override
    public void countDropViewTime(final int countInfo) {
        // Emits countInfo after countInfo seconds: for 3 the delay is 3000 ms, after which the
        // view is told to hide the count view with 3. A second call replaces the stored handle, so
        // only the latest timer can be cancelled through it.
        dropCountDisposable = Observable.just(countInfo).delay(countInfo*1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    view.showDropCountView(false,countInfo);
                });

        addDisposable(dropCountDisposable);
    }

    @Override
    public void fetch20041(int page) {
        // page is always sent; autherid only for a uid above 0; latitude and longitude only when a
        // cached location exists.
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        if (IUserInfoHolder.userInfo.getUid() > 0) {
            params.put("autherid", "" + IUserInfoHolder.userInfo.getUid());
        }

        LatLng latestLatLngFromCache = LocationManager.getInstance().getLatestLatLngFromCache();
        if(null!=latestLatLngFromCache){
            params.put("latitude",""+ latestLatLngFromCache.latitude);
            params.put("longitude",""+ latestLatLngFromCache.longitude);
        }

        Disposable disposable = getWebService().fetchAction20041(params)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new MyObserver<List<Recommend20041>>(view) {
                    @Override
                    public void onData(List<Recommend20041> recommend20041s) {
                        view.showGuideRecommendData(recommend20041s);
                    }
                });

        addDisposable(disposable);
    }

    private RecommendApi2 getWebService() {
        return RecommendApi2.Factory.getInstance();
    }

    /**
     * Renumbers the list in order with negative ids, so three entities get -1, -2 and -3; a null
     * or empty list is left as it is. Running it again gives the same ids.
     */
    private static void resetId(List<ModuleEntity> item) {
        if (!Check.isListNullOrEmpty(item)) {
            int index = 1;
            for (ModuleEntity moduleEntity : item) {
                moduleEntity.setId(index * -1);
                ++index;
            }


        }

    }



    @Override
    public void fetch20042(int refreshType, int recommendPage, List<ModuleRequestEntity> requestEntities) {
        HashMap<String, String> params = new HashMap<>();

        // Each request entity is changed in place to carry the stored last part id for its module
        // under this refresh type, before the list is serialized.
        for (ModuleRequestEntity r : requestEntities) {
            r.setLastPartId(collectionHelper.getLastPartIdByModuleId(refreshType,r.getModuleId()));

        }
        // The whole request list travels in one parameter as URL-encoded JSON.
        params.put("module", URLEncoder.encode(GsonUtil.toJson(requestEntities)));

        // TYPE_PULL_DOWN pages with the presenter's dropDownPage. Every other type uses the
        // recommendPage argument.
        params.put("page", refreshType == ModuleRequestEntity.TYPE_PULL_DOWN ? ("" + dropDownPage) : ("" + recommendPage));

        addDisposable(getWebService().fetchAction20042(params)
                .compose(RxSchedulers.<List<ModuleEntity>>applyFlowableIo())
                .subscribeWith(new MyObserver<List<ModuleEntity>>(view) {

                    @Override
                    public void onData(List<ModuleEntity> item) {
                        // Only TYPE_SHOW_MORE and TYPE_PULL_DOWN update state and view; any other
                        // type drops the response.
                        switch (refreshType) {
                            case ModuleRequestEntity.TYPE_SHOW_MORE:
                                // Each requested module gets the same response list: the module's
                                // last part id is set from the list's last entry, the list is
                                // renumbered, and the view gets it with that module's id.
                                for (ModuleRequestEntity e : requestEntities) {
                                    updateLastPartId(refreshType, e.getModuleId(), item);

                                    resetId(item);

                                    view.showMoreData(item, e.getModuleId());
                                }
                                break;
                            case ModuleRequestEntity.TYPE_PULL_DOWN:
                                // The view is updated before the part ids are stored, and only the
                                // first request's module id is passed, so requestEntities must not
                                // be empty here.
                                view.updateDropDownView(item, dropDownPage, requestEntities.get(0).getModuleId());
                                for (ModuleRequestEntity e1 : requestEntities) {
                                    updateLastPartId(refreshType, e1.getModuleId(), item);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }));
    }


     /**
      * Stores an empty part id for a null or empty response, otherwise the last item's part id;
      * for items with part ids a, b and c, the module keeps c for its next request.
      */
     private void updateLastPartId(@ModuleRequestEntity.TypePage  int refreshType,String moduleId,List<ModuleEntity> item) {
        String partId;
        if(Check.isListNullOrEmpty(item)){
            //获取不到了,显示无更多数据
            partId = "";
        }else {
            partId = item.get(item.size()-1).getLastPartId();

        }
        collectionHelper.updateLastPartIdByModuleId(refreshType,moduleId,partId);
    }

    // region 读取缓存

    @Override
    public void fetchCacheData() {
        // zip emits once all three cache reads finish; the view gets them on the main thread. A
        // section whose load result is not 1 reaches the view as null.
        Disposable disposable = Flowable.zip(loadCacheData("cache_home_recommend_topic"),
                loadCacheData("cache_home_recommend_recommend"),
                loadCacheData("cache_home_recommend_task_v2"),
                (topic, recommend, task) -> new Task[]{topic, recommend, task})
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(t -> view.showCacheData(t[0].getLoadResult()==1? t[0].getData():null,
                        t[1].getLoadResult()==1? t[1].getData():null,
                        t[2].getLoadResult()==1? t[2].getData():null))
                .subscribeWith(new SimpleObserver<Task[]>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Each cache Flowable emits one Task, so zip emits a single triple and
                        // then completes. Completion marks the cache load done and, unless a fetch
                        // is under way, lets the view start its network load.
                        loadCacheEnd = true;
                        if(!fetching){
                            view.checkAndFetchData();
                        }
                    }
                });
        addDisposable(disposable);
    }

    /**
     * defer holds the file read until subscription, so with subscribeOn in fetchCacheData the read
     * runs on an io thread instead of where the Flowable is built.
     */
    private Flowable<Task> loadCacheData(final String fileName) {
        return Flowable.defer(() -> {
            return Flowable.just(Task.readFromCache(fileName));
        });
    }

    @Override
    public void fetchDropData() {
        // Starts three independent requests whose results reach the view in whatever order they
        // finish; fetch20041 pages with dropDownPage, not page.
        fetchNetTopic();
        fetchNetRecommend();
        fetch20041(dropDownPage);

    }

    @Override
    public void fetchNet20040(String lastScore, String lastPartId) {
        // id is always 0 and page comes from the page field; lastPartId and lastScore are added
        // only when non-empty, so a first load with both empty sends neither.
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(0));
        params.put("page", String.valueOf(page));
        if (!TextUtils.isEmpty(lastPartId)) {
            params.put("lastPartId", lastPartId);
        }
        if (!TextUtils.isEmpty(lastScore)) {
            params.put("lastScore", lastScore);
        }
        if (IUserInfoHolder.userInfo.getUid() > 0) {
            params.put("autherid", "" + IUserInfoHolder.userInfo.getUid());
        }
        LatLng latestLatLngFromCache = LocationManager.getInstance().getLatestLatLngFromCache();
        if(null!=latestLatLngFromCache){
                params.put("latitude",""+ latestLatLngFromCache.latitude);
                params.put("longitude",""+ latestLatLngFromCache.longitude);
        }

        Disposable disposable = getWebService().fetchAction20040(params)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new MyObserver<List<FlowingEntity>>(view) {
                    @Override
                    public void onData(List<FlowingEntity> flowingEntities) {
                        view.showNet20040Data(flowingEntities);
                    }
                });
        addDisposable(disposable);
    }

    @Override
    public void fetchNetRecommend() {
        addDisposable(getWebService().fetchRecommendList("1", "1")
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new MyObserver<Task>(view) {

                    @Override
                    public void onData(Task task) {
                        // Re-emits through an io thread back to the main thread, where
                        // showNetRecommendData runs. It runs only when isFilter() is false.
                        Disposable disposable = Flowable.just(task).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(new ResponseSubscriber<Task>(task) {
                                    @Override
                                    public void onNext(Task task) {
                                        if (!isFilter()) {
                                            view.showNetRecommendData(task);
                                        }
                                    }
                                });
                        // The inner subscription is registered through addDisposable like the
                        // outer request.
                        addDisposable(disposable);
                    }
                }));
    }

    @Override
    public void fetchNetTopic() {
        addDisposable(getWebService().fetchTopicList()
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new MyObserver<Task>(view) {

                    @Override
                    public void onData(Task task) {
                        // Same io re-emit as the recommend list. showNetTopicData runs on the
                        // main thread and only when isFilter() is false.
                        Disposable disposable = Flowable.just(task).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(new ResponseSubscriber<Task>(task) {
                                    @Override
                                    public void onNext(Task task) {
                                        if (!isFilter()) {
                                            view.showNetTopicData(task);
                                        }
                                    }
                                });
                        addDisposable(disposable);
                    }
                }));
    }

    // endregion

    public int getPage() {
        return page;
    }

    public int getDropDownPage() {
        return dropDownPage;
    }

    public boolean isLoadCacheEnd() {
        return loadCacheEnd;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setDropDownPage(int dropDownPage) {
        this.dropDownPage = dropDownPage;
    }

    /**
     * Counts the entries that are IndexItemEntity with a digest other than 4. For an entity with
     * digest 1, one with digest 4 and a non-IndexItemEntity item, the count is 1. A null list
     * throws.
     */
    public int getDropCnt(List<DataSet.Data> datas) {
        int i = 0;
        for (DataSet.Data data : datas) {
            if (data instanceof IndexItemEntity && 4 != ((IndexItemEntity) data).getDigest()) {
                i++;
            }
        }

        return i;
    }


}
