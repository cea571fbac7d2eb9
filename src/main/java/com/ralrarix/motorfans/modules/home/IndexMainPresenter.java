package com.ralrarix.motorfans.modules.home;

import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.util.GsonUtil;
import com.ralrarix.motorfans.data.httpcache.HttpCacheManager;
import com.ralrarix.motorfans.data.httpcache.Task;
import com.ralrarix.motorfans.entity.base.IndexItemEntity;
import com.ralrarix.motorfans.entity.home.TopicEntity;
import com.ralrarix.motorfans.entity.home.TopicRecommendListEntity;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.home.bean.ModuleListEntity;
import com.ralrarix.motorfans.modules.home.bean.ModuleRequestEntity;
import com.ralrarix.motorfans.modules.home.recommend.RecommendApi2;
import com.ralrarix.motorfans.modules.moment.follow.Api;
import com.ralrarix.motorfans.util.LocationManager;

import io.reactivex.Flowable;
import io.reactivex.subscribers.DisposableSubscriber;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * Loads the recommend feed: the cached first pull, pulls (20041V2, by dropDownPage), more pages
 * after the last item (20040), today's topics (20119) and collection parts (20042).
 */
public class IndexMainPresenter extends BasePresenter<IndexContact.View> {
    private static final String CACHE_KEY = "index_feed";
    public int dropDownPage = 1;
    public int morePage = 1;

    public IndexMainPresenter(IndexContact.View view) {
        super(view);
    }

    public void fetchCacheData() {
        addDisposable(Flowable.fromCallable(() -> {
            Task task = new Task();
            task.setVersionKey(CACHE_KEY);
            Task cache = HttpCacheManager.getInstance().fetch(task);
            List<IndexItemEntity> list = cache == null ? null : new Gson().fromJson(cache.getJsonStr(),
                    new TypeToken<List<IndexItemEntity>>() {
                    }.getType());
            return toVos(list);
        }).compose(RxSchedulers.applyFlowableIo()).subscribe(dates -> {
            if (view != null) {
                view.displayCachedDates(dates);
            }
        }, e -> {
            if (view != null) {
                view.displayCachedDates(new ArrayList<>());
            }
        }));
    }

    public void fetchTodayTopicDates() {
        addDisposable(RecommendApi2.Factory.getInstance().fetchTopicList()
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<List<TopicEntity>>() {
                    @Override
                    public void onSuccess(List<TopicEntity> data) {
                        if (view != null && data != null && !data.isEmpty()) {
                            view.displayTodayTopicDates(new TopicRecommendListEntity(data));
                        }
                    }
                }));
    }

    public void fetchDropDates(int page) {
        Map<String, String> params = locatedParams();
        params.put("page", String.valueOf(page));
        addDisposable(RecommendApi2.Factory.getInstance().fetchAction20041(params)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<List<IndexItemEntity>>() {
                    @Override
                    public void onSuccess(List<IndexItemEntity> data) {
                        if (page == 1 && data != null && !data.isEmpty()) {
                            Task task = new Task();
                            task.setVersionKey(CACHE_KEY);
                            task.setJsonStr(GsonUtil.toJson(data));
                            HttpCacheManager.getInstance().stash(task);
                        }
                        if (view != null) {
                            view.displayDropDates(toVos(data));
                        }
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        if (view != null) {
                            view.displayDropError();
                        }
                    }
                }));
    }

    public void fetchMoreDates(String lastPartId, String lastScore) {
        Map<String, String> params = locatedParams();
        params.put("id", "0");
        params.put("page", String.valueOf(morePage));
        if (!TextUtils.isEmpty(lastPartId)) {
            params.put("lastPartId", lastPartId);
        }
        if (!TextUtils.isEmpty(lastScore)) {
            params.put("lastScore", lastScore);
        }
        addDisposable(RecommendApi2.Factory.getInstance().fetchAction20040(params)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<List<IndexItemEntity>>() {
                    @Override
                    public void onSuccess(List<IndexItemEntity> data) {
                        if (view != null) {
                            view.displayMoreDates(toVos(data));
                        }
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        if (view != null) {
                            view.displayMoreError();
                        }
                    }
                }));
    }

    public void fetchCollectionDates(List<ModuleRequestEntity> requests) {
        Map<String, String> params = new HashMap<>();
        params.put("module", URLEncoder.encode(GsonUtil.toJson(requests)));
        params.put("page", "1");
        addDisposable(Api.Factory.getInstance().fetchAction20042(params)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new DisposableSubscriber<List<ModuleListEntity>>() {
                    @Override
                    public void onNext(List<ModuleListEntity> modules) {
                        if (view != null) {
                            view.displayCollectionDates(modules);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    public void cancelDropViewCount() {
        if (view != null) {
            view.showDropCountView(false, 0);
        }
    }

    private static Map<String, String> locatedParams() {
        Map<String, String> params = new HashMap<>();
        if (IUserInfoHolder.userInfo.getUid() > 0) {
            params.put("autherid", String.valueOf(IUserInfoHolder.userInfo.getUid()));
        }
        LatLng latLng = LocationManager.getInstance().getLatestLatLngFromCache();
        if (latLng != null) {
            params.put("latitude", String.valueOf(latLng.latitude));
            params.put("longitude", String.valueOf(latLng.longitude));
        }
        return params;
    }

    private static List<DataSet.Data> toVos(List<IndexItemEntity> list) {
        List<DataSet.Data> vos = new ArrayList<>();
        if (list != null) {
            for (IndexItemEntity item : list) {
                DataSet.Data vo = item.getIndexItemVo();
                if (vo != null) {
                    vos.add(vo);
                }
            }
        }
        return vos;
    }
}
