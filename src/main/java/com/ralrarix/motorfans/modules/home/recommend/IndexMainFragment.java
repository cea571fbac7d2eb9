/*
 * Shows the recommend tab of the home screen as a swipe-refreshable RecyclerView that
 * IndexMainPresenter fills through the IndexContact.View callbacks. initView creates the
 * presenters and an IndexDataSet, registers a row creator per item class, and stacks adapter,
 * HeaderFooterAdapter and load-more support. initListener then hooks pull-to-refresh, load-more,
 * collection requests and the car history cache to that state. On first visibility cached items
 * load, and displayCachedDates chains into the first pull of new items. Each non-empty pull or
 * load-more page advances the presenter's dropDownPage or morePage, while empty ones leave them
 * unchanged.
 */
package com.ralrarix.motorfans.modules.home.recommend;

import android.os.Bundle;
import android.util.Pair;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.amap.api.maps.model.LatLng;
import com.zenderen.android.util.OrangeToast;
import com.zenderen.android.util.RxDisposableHelper;
import com.zenderen.base.HeaderFooterAdapter;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.MotorAgencyListActivity;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.data.ctr.CtrMemoryCache;
import com.ralrarix.motorfans.data.ctr.CtrPresenter;
import com.ralrarix.motorfans.data.paradigm.ParadigmCacheAndUpdate;
import com.ralrarix.motorfans.entity.home.TopicRecommendListEntity;
import com.ralrarix.motorfans.home.AutoTextView;
import com.ralrarix.motorfans.map.MapSearchPeopleActivity;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.CompareSelectActivity;
import com.ralrarix.motorfans.modules.carbarn.history.cache.CarViewHistoryCache;
import com.ralrarix.motorfans.modules.carbarn.hot.HotMotorListActivity;
import com.ralrarix.motorfans.modules.carbarn.neo.NewMotorListActivity;
import com.ralrarix.motorfans.modules.carbarn.pick.PickMotorActivity;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.home.HomeBaseFragment;
import com.ralrarix.motorfans.modules.home.HomeMotorLinkHandler;
import com.ralrarix.motorfans.modules.home.IndexActionSyncPresenter;
import com.ralrarix.motorfans.modules.home.IndexContact;
import com.ralrarix.motorfans.modules.home.IndexDVPresenter;
import com.ralrarix.motorfans.modules.home.IndexDataSet;
import com.ralrarix.motorfans.modules.home.IndexMainPresenter;
import com.ralrarix.motorfans.modules.home.bean.ModuleListEntity;
import com.ralrarix.motorfans.modules.home.bean.ViewdSection;
import com.ralrarix.motorfans.modules.home.vh.IndexDropCntVH2;
import com.ralrarix.motorfans.modules.home.vh.TopicKingVH2;
import com.ralrarix.motorfans.modules.home.vo.IndexDropCntVoImpl;
import com.ralrarix.motorfans.modules.home.vo.IndexTopicKingVoImpl;
import com.ralrarix.motorfans.modules.index.vh.section.IndexViewedSectionVH2;
import com.ralrarix.motorfans.modules.index.vh.topic.IndexTopicVH2;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.modules.moment.voImpl.BaseItemVo;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.LocationManager;

import helpers.CacheChangedListener;
import helpers.CollectionFollowListener;
import helpers.DVPresenterListener;
import helpers.DropCntListener;
import helpers.TopicListener;

import java.util.List;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.DataSet;

/**
 * 首页Fragment 推荐
 */
public class IndexMainFragment extends HomeBaseFragment implements IndexContact.View {

    @BindView(R.id.index_main_recyclerview)
    public RecyclerView vRecyclerView;
    @BindView(R.id.vSwipeRefreshLayout)
    public SwipeRefreshLayout vSwipeRefreshLayout;

    public AutoTextView autoTextView;
    public IndexMainPresenter presenter;
    public IndexDVPresenter dvPresenter;
    public CtrPresenter ctrPresenter;
    public IndexActionSyncPresenter actionSyncPresenter;
    public IndexDataSet dataSet;
    public RvAdapter2 adapter;

    public LoadMoreSupport loadMoreSupport;
    public RxDisposableHelper disposableHelper;
    /**
     * Registered in initListener and removed in onDestroy, so the CarViewHistoryCache singleton
     * stops calling into this fragment once it is destroyed.
     */
    public CarViewHistoryCache.OnCacheChangedListener cacheChangedListener = new CacheChangedListener(this);

    private String[] getLastPagingKeys() {
        // Element 0 and element 1 become the two paging arguments of fetchMoreDates; they are read
        // on every call, so a load-more or retry uses whatever the data set holds at that moment.
        return dataSet.getLastPartIdAndLastScore();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The loop runs only while the fragment is resumed and is skipped while autoTextView is
        // null; onPause stops it.
        if (null != autoTextView) {
            autoTextView.startLoop();
        }
        // Checked on each resume, so a car tip waiting in HomeMotorLinkHandler is applied whenever
        // the tab comes back.
        displayCarBandOnResume();
    }

    @Override
    public int setContentViewId() {
        return R.layout.fragment_home_main_index;
    }

    public static IndexMainFragment newInstance() {
        return new IndexMainFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    private void updateCachesAndActions() {
        CtrMemoryCache.getInstance().updateCtr();
        ParadigmCacheAndUpdate.getInstance().updateActions();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != autoTextView) {
            autoTextView.stopLoop();
        }
        // Runs after stopping the loop on each pause, so both the CTR cache and the action cache
        // are updated whenever the tab pauses; onUserInvisible updates only the actions.
        updateCachesAndActions();
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        ParadigmCacheAndUpdate.getInstance().updateActions();
    }

    @Override
    public void showDropCountView(boolean dropNeworkRequest, int dropCount) {
        dataSet.setDropCntDatas(dropCount);
    }

    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        if (presenter != null) {
            // The spinner starts here and is stopped by displayDropDates or displayDropError; the
            // cache load reaches that point through displayCachedDates, which starts the first
            // drop fetch.
            vSwipeRefreshLayout.setRefreshing(true);
            presenter.fetchCacheData();
            presenter.fetchTodayTopicDates();
        }
    }

    @Override
    public void displayTodayTopicDates(TopicRecommendListEntity entity) {
        dataSet.setTodayTopicDatas(entity);
    }

    @Override
    public void displayCachedDates(List<DataSet.Data> dates) {
        // Cached items come first: the load-more footer is ended, the cache is added, and only
        // then is the first drop page requested with the current dropDownPage.
        loadMoreSupport.endLoadMore();
        dataSet.addCacheDatas(dates);

        presenter.fetchDropDates(presenter.dropDownPage);
    }

    @Override
    public void displayCollectionDates(List<ModuleListEntity> modules) {
        // 向dataset填充数据
        dataSet.setCollectionDatas(modules);
    }

    @Override
    public void displayDropDates(List<DataSet.Data> dates) {
        vSwipeRefreshLayout.setRefreshing(false);
        // A non-empty page is added and moves dropDownPage on, so the next pull asks for the
        // following page. An empty or null page leaves the page number as it is, calls
        // removeLastViewedItem and shows a toast saying there are no updates.
        if (!Check.isListNullOrEmpty(dates)) {
            dataSet.addDropDatas(dates);
            presenter.dropDownPage++;
        } else {
            dataSet.removeLastViewedItem();
            OrangeToast.showToast("暂无更新，请休息一会");
        }
    }

    @Override
    public void displayMoreDates(List<DataSet.Data> dates) {

        // An empty or null page ends load-more with false and leaves morePage alone; a non-empty
        // one advances morePage before ending normally and appending. Example: morePage 2 plus ten
        // items gives morePage 3 and ten rows appended.
        if (Check.isListNullOrEmpty(dates)) {
            loadMoreSupport.endLoadMore(false);
        } else {
            presenter.morePage++;
            loadMoreSupport.endLoadMore();
            dataSet.appendMoreDatas(dates);
        }
    }

    @Override
    public void displayMoreError() {
        // The retry recomputes both paging keys when it runs, not when the error is shown.
        loadMoreSupport.showError(() -> presenter.fetchMoreDates(getLastPagingKeys()[0], getLastPagingKeys()[1]));

    }

    @Override
    public void displayDropError() {
        // Only the spinner is reset; dropDownPage is left unchanged, so the next refresh asks for
        // the same page.
        vSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void displayCarBandOnResume() {
        Pair<BaseItemVo, ContentBean> pair = HomeMotorLinkHandler.getInstance().getData();
        // Both the pair and both of its members must be non-null. The bean is attached to the item
        // and the whole adapter is notified, because the item's position is not looked up here.
        if (null != pair) {
            BaseItemVo vo = pair.first;
            ContentBean bean = pair.second;
            if (null != vo && null != bean) {
                vo.setCarTipContentBean(bean);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void getIntentInfo() {

    }

    @Override
    public void initView() {
        // Must come first: ctrPresenter.injectRvData below needs the CtrPresenter that
        // initPresenter creates.
        initPresenter();

        dataSet = new IndexDataSet();

        dataSet.registerDVRelation(
                IndexDropCntVoImpl.class,
                new IndexDropCntVH2.Creator(new DropCntListener(this)));

        dataSet.registerDVRelation(
                IndexTopicKingVoImpl.class,
                new TopicKingVH2.Creator((type, tag, extra) -> {

                    // Each tap is tracked with its tag before dispatch; a type outside these six
                    // cases only produces the tracking call.
                    MotorLogManager.track("A_10065000833", new Pair<>("tag", tag));
                    switch (type) {
                        case "type_car_new":
                            NewMotorListActivity.newInstance(getContext());
                            break;
                        case "type_hot":
                            HotMotorListActivity.newInstance(context);
                            break;
                        case "type_pk":
                            CompareSelectActivity.newInstance(context);
                            break;
                        case "type_choose":
                            PickMotorActivity.startActivity(context);
                            break;
                        case "type_AGENCY":
                            MotorAgencyListActivity.newInstance(context);
                            break;
                        case "type_near_user":
                            LatLng myLocation = LocationManager.getInstance().getLatestLatLngFromCache();
                            MapSearchPeopleActivity.newInstance(context, myLocation);
                            break;
                    }
                }));

        // 注册话题推荐
        dataSet.registerDVRelation(
                TopicRecommendListEntity.class,
                new IndexTopicVH2.Creator(new TopicListener(this)));

        // 注册用户看过
        dataSet.registerDVRelation(
                ViewdSection.class,
                new IndexViewedSectionVH2.Creator(IndexMainFragment.this::executeRefresh));

        dvPresenter = new IndexDVPresenter(getContext(), new DVPresenterListener(this));
        dvPresenter.injectFollowEvent("A_10029000883");
        dvPresenter.injectCollectionFollowEvent("A_10029000949");

        ctrPresenter.injectRvData("P_10209",
                "A_10209001002",
                vRecyclerView,
                dataSet);

        actionSyncPresenter = new IndexActionSyncPresenter(dataSet);

        // Binding happens after ctrPresenter.injectRvData above, so dvPresenter receives a
        // CtrPresenter already tied to this RecyclerView and data set.
        dvPresenter.bindReplyType(1);
        dvPresenter.bindDVRelation(dataSet);
        dvPresenter.bindCtrPresenter(ctrPresenter);

        adapter = new RvAdapter2(dataSet);

        vRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        vRecyclerView.addItemDecoration(
                Divider.generalRvDividerPlus(getContext(),
                        RecyclerView.VERTICAL,
                        R.drawable.home_index_group_divider,
                        IndexMainFragment.this::isLastItemOfGroup));

        vRecyclerView.setItemAnimator(null);
        Pandora.bind2RecyclerViewAdapter(dataSet.getDataSet(), adapter);

        // The RecyclerView receives the load-more adapter wrapping a HeaderFooterAdapter around
        // adapter, not adapter itself; Pandora has already bound dataSet's inner data set to
        // adapter.
        loadMoreSupport = LoadMoreSupport.attachedTo(vRecyclerView).withAdapter(new HeaderFooterAdapter(adapter));
        vRecyclerView.setAdapter(loadMoreSupport.getAdapter());

    }

    /**
     * 判断该位置之后是否显示分割线
     */
    private boolean isLastItemOfGroup(int position) {

        // Example: with a TopicRecommendListEntity at index 4, position 3 gets a divider. Failing
        // that check, a divider follows only when position equals getCount() or the item at
        // position is a ViewdSection or IndexDropCntVoImpl.
        DataSet.Data dataNext = dataSet.getDataByIndex(position + 1);
        if ((dataNext != null && dataNext instanceof TopicRecommendListEntity) || (dataNext != null && dataNext instanceof ViewdSection)) {
            // 如果下一个是话题推荐,或者用户看过，就显示分割线
            return true;
        }

        DataSet.Data dataCurrent = dataSet.getDataByIndex(position);
        return position == dataSet.getCount() || dataCurrent instanceof ViewdSection || dataCurrent instanceof IndexDropCntVoImpl;

    }

    /**
     * 刷新方法
     */
    @Override
    public void executeRefresh() {
        // Order: jump to the top, show the spinner, call cancelDropViewCount, then reload today's
        // topics and the current drop page; displayDropDates or displayDropError stops the
        // spinner.
        MotorLogManager.track("S_00000000000070");
        vRecyclerView.scrollToPosition(0);
        vSwipeRefreshLayout.setRefreshing(true);
        if (presenter != null) {
            presenter.cancelDropViewCount();
        }
        presenter.fetchTodayTopicDates();
        presenter.fetchDropDates(presenter.dropDownPage);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initPresenter() {
        // Null checks keep repeat calls from replacing presenters that already exist.
        if (presenter == null) {
            presenter = new IndexMainPresenter(IndexMainFragment.this);
        }

        if (ctrPresenter == null) {
            ctrPresenter = new CtrPresenter();
        }
    }

    @Override
    public void initListener() {

        // Needs dataSet and loadMoreSupport from initView; called before it, these lines throw
        // NullPointerException.
        vSwipeRefreshLayout.setOnRefreshListener(IndexMainFragment.this::executeRefresh);
        dataSet.addOnCollectionRequestListener(new CollectionFollowListener(this));

        // Each load-more request passes the current paging keys; displayMoreDates or
        // displayMoreError then ends it.
        loadMoreSupport.setOnLoadMoreListener(() -> presenter.fetchMoreDates(getLastPagingKeys()[0], getLastPagingKeys()[1]));
        CarViewHistoryCache.getInstance().addOnCacheChangedListener(cacheChangedListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removal pairs with the add in initListener; the presenters and the disposable helper are
        // released only when they were set.
        CarViewHistoryCache.getInstance().removeOnCacheChangedListener(cacheChangedListener);
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (null != disposableHelper) {
            disposableHelper.dispose();
        }

        if (null != actionSyncPresenter) {
            actionSyncPresenter.onDestory();
        }
    }

    @Override
    public String getTabName() {
        return "推荐";
    }
}
