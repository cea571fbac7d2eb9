/*
 * Shows the follow feed: a topic-list row fixed at the top, followed by moment rows that are
 * filled first from cached page-one data and then from the network. initView builds a Pandora data
 * set bound to an adapter wrapped for load-more, and inserts the topic row. The first time the
 * fragment becomes visible it asks FollowPresenter for topics and for the cache, and
 * displayCacheList then triggers the page-one request. FollowPresenter calls back into the display
 * methods, and the fragment advances followPresenter.mPage after each successful page, so that
 * page counter is state shared with the presenter. Collection rows on page one prompt a module
 * request, and its answer fills or removes those rows.
 */
package com.ralrarix.motorfans.modules.moment.follow;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.zenderen.android.log.L;
import com.zenderen.android.util.RxDisposableHelper;
import com.zenderen.base.HeaderFooterAdapter;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.event.LoginEvent;
import com.ralrarix.motorfans.burylog.BuryPointContext;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.home.HomeBaseFragment;
import com.ralrarix.motorfans.modules.home.HomeFragmentV2;
import com.ralrarix.motorfans.modules.home.IndexActionSyncPresenter;
import com.ralrarix.motorfans.modules.home.IndexDVPresenter;
import com.ralrarix.motorfans.modules.home.bean.ModuleListEntity;
import com.ralrarix.motorfans.modules.home.bean.ModuleRequestEntity;
import com.ralrarix.motorfans.modules.home.moment.topic.TopicSquareActivity;
import com.ralrarix.motorfans.modules.home.moment.topic.entity.TopicItemEntity;
import com.ralrarix.motorfans.modules.home.recommend.CollectionHelper;
import com.ralrarix.motorfans.modules.home.vo.IndexCollectionVoImpl;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.modules.moment.follow.mvp.Contact;
import com.ralrarix.motorfans.modules.moment.follow.mvp.FollowPresenter;
import com.ralrarix.motorfans.modules.moment.vh.MomentFollowVH2;
import com.ralrarix.motorfans.modules.moment.voImpl.TopicListVoImpl;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;

public class IndexFollowFragment extends HomeBaseFragment implements Contact.View {

    @BindView(R.id.recyclerView)
    RecyclerView vRecyclerView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout vSwipeRefreshLayout;

    private FollowPresenter followPresenter;
    private LoadMoreSupport loadMoreSupport;
    private PandoraRealRvDataSet<DataSet.Data> dataSet;
    private RvAdapter2<PandoraRealRvDataSet<DataSet.Data>> adapter;

    private TopicListVoImpl topicListVo;

    private RxDisposableHelper disposableHelper;

    private IndexDVPresenter dvPresenter;

    private IndexActionSyncPresenter actionSyncPresenter;

    public static IndexFollowFragment newInstance() {
        return new IndexFollowFragment();
    }

    private CollectionHelper collectionHelper;

    /**
     * The helper pulls module request parameters out of rows for collectionFilter and matches
     * returned modules to collection rows in showModuleView.
     */
    public IndexFollowFragment(){
        collectionHelper = new CollectionHelper();
    }

    @Override
    public String getTabName(){
        return "关注";
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for onLoginEvent; onDestroy unregisters, and the two must stay paired or the
        // bus keeps holding a destroyed fragment.
        EventBus.getDefault().register(this);
    }


    @Override
    public void getIntentInfo() {

    }

    @Override
    public int setContentViewId() {
        return R.layout.fragment_index_follow;
    }

    @Override
    public void initListener() {
        // Load-more asks for whatever page mPage holds, with empty cursor strings that
        // fetchMomentList turns into lastPartId -1. It uses loadMoreSupport, which initView
        // creates, so it has to run after initView.
        loadMoreSupport.setOnLoadMoreListener(() -> followPresenter.fetchMomentList(followPresenter.mPage, "", "", ""));
        vSwipeRefreshLayout.setOnRefreshListener(() -> {
            executeRefresh();
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initPresenter() {
        if (followPresenter == null) {
            followPresenter = new FollowPresenter(this);
        }
    }

    @Override
    public void initView() {
        // The presenter must exist before the data set and listeners use it; the null check in
        // initPresenter keeps this second call from replacing an existing one.
        initPresenter();
        dataSet = new PandoraRealRvDataSet<>(Pandora.real());

        // 关注的topic (从话题广场进入)
        dataSet.registerDVRelation(TopicListVoImpl.class, new MomentFollowVH2.Creator(topicListVo -> {
            // Tapping the topic row opens TopicSquareActivity with the fixed argument shown.
            TopicSquareActivity.Companion.startAction(getContext(), "22");
        }));

        // 动态操作同步 - 点赞，评论等的数据同步
        actionSyncPresenter = new IndexActionSyncPresenter<>(dataSet);

        // 图片点击 - 评论及详情查看 (IndexMomentItemInteract opens the detail)
        dvPresenter = new IndexDVPresenter(getContext(), BuryPointContext.NO_OP);

        // 关注行为才上报
        dvPresenter.injectFollowEvent("A_10209001208");
        dvPresenter.injectCollectionFollowEvent("A_10209001004");
        // The two event ids are injected before bindDVRelation registers the presenter's row types
        // on the same data set.
        dvPresenter.bindDVRelation(dataSet);

        adapter = new RvAdapter2<>(dataSet);

        // Links the real data set to the adapter so changes made inside transactions reach the
        // RecyclerView.
        Pandora.bind2RecyclerViewAdapter(dataSet.getRealDataSet(), adapter);

        // The RecyclerView gets the load-more wrapper's adapter, not adapter itself, so the
        // loading and error footer sits after the data rows.
        loadMoreSupport = LoadMoreSupport.attachedTo(vRecyclerView).withAdapter(new HeaderFooterAdapter(adapter));

        vRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        vRecyclerView.addItemDecoration(Divider.generalRvDividerPlus(getContext(), RecyclerView.VERTICAL, R.drawable.shape_divider_line_space_10px, () -> false));
        // With no item animator, rows update in place without change animations when notifyChanged
        // runs or a transaction rebuilds the list.
        vRecyclerView.setItemAnimator(null);
        vRecyclerView.setAdapter(loadMoreSupport.getAdapter());

        topicListVo = new TopicListVoImpl();
        // The topic row goes in first, and every later rebuild re-adds it before the moments, so
        // it stays at index 0.
        dataSet.add(topicListVo);
    }

    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        // displayMomentList or displayMomentError turns the spinner off once page one answers.
        vSwipeRefreshLayout.setRefreshing(true);
        if(followPresenter != null){
            followPresenter.getTopicList();
            // Topics and the cached feed are requested independently; the page-one network request
            // waits for the cache callback in displayCacheList.
            followPresenter.fetchCacheData();
        }
    }

    /**
     * 展示缓存数据
     *
     * @param cacheData
     */
    @Override
    public void displayCacheList(List<DataSet.Data> cacheData) {
        // Rebuilds inside one transaction so the adapter sees a single change: clear, topic row,
        // then cached rows. An empty cache list leaves only the topic row.
        dataSet.startTransaction();
        dataSet.clearAllData();
        dataSet.add(topicListVo);
        dataSet.addAll(cacheData);
        dataSet.endTransaction();
        // then page 1 from the network, which replaces the cached rows
        followPresenter.fetchMomentList(followPresenter.mPage, "", "", "");
    }

    @Override
    public void displayMomentList(List<DataSet.Data> momentList) {
        // Clears the spinner whether this result came from a pull, a login refresh or the first
        // load.
        if (vSwipeRefreshLayout.isRefreshing()) {
            vSwipeRefreshLayout.setRefreshing(false);
        }
        this.dismissStateView();
        // Page 1 replaces everything and passes its rows through collectionFilter, which also
        // starts the module request. Later pages are appended without that filter, so their
        // collection rows get no module fetch here.
        if (followPresenter.mPage == 1) {
            dataSet.startTransaction();
            dataSet.clearAllData();
            dataSet.add(topicListVo);
            dataSet.addAll(collectionFilter(momentList));
            dataSet.endTransaction();
            // Only a HomeFragmentV2 parent is notified after page one loads; any other parent, or
            // none, is skipped.
            Fragment fragment = getParentFragment();
            if (null != fragment && fragment instanceof HomeFragmentV2) {
                HomeFragmentV2 homeFragmentV2 = (HomeFragmentV2) fragment;
                homeFragmentV2.displayFollowTabNot(false);
            }
        } else {
            dataSet.addAll(momentList);
        }
        // The shared page counter advances only after a successful page, so a failed page is
        // retried with the same number. For example, after page 1 succeeds mPage is 2, and the
        // next load-more asks for page 2.
        followPresenter.mPage++;
        // The 20 matches the limit fetchMomentList sends; the list passed here is the page as
        // displayed, which includes any ad rows transform injected.
        LoadMoreSupport.loadFinish(loadMoreSupport, momentList, 20);
    }

    /**
     * Returns every row unchanged in a new list. As a side effect it collects request parameters
     * from each row for which CollectionHelper gives any and sends them all in one fetch20042
     * call; no call is made when no row qualifies.
     */
    @Override
    public List<DataSet.Data> collectionFilter(List<DataSet.Data> momentList){
        List<DataSet.Data> items = new ArrayList<>();
        List<ModuleRequestEntity> moduleRequestEntityList = new ArrayList<>();
        for (DataSet.Data data : momentList){
            if(collectionHelper.getRequestParams(data)!=null)
                moduleRequestEntityList.add(collectionHelper.getRequestParams(data));
            items.add(data);
        }
        if(!Check.isListNullOrEmpty(moduleRequestEntityList)) followPresenter.fetch20042(moduleRequestEntityList);
        return items;
    }

    @Override
    public void displayMomentError() {
        vSwipeRefreshLayout.setRefreshing(false);
        // mPage still holds the failed page because it only advances on success, so the retry asks
        // for that same page. Page 1 gets a full error view, later pages a footer error.
        if (followPresenter.mPage == 1) {
            showErrorView(() -> {
                followPresenter.fetchMomentList(followPresenter.mPage, "", "", "");
            });
        } else {
            loadMoreSupport.showError(() -> {
                followPresenter.fetchMomentList(followPresenter.mPage, "", "", "");
            });
        }
    }

    @Override
    public void displayTopicList(List<TopicItemEntity> followTopicItemList) {
        // A null or empty topic list leaves whatever topics the row already shows.
        if(!Check.isListNullOrEmpty(followTopicItemList)){
            this.topicListVo.setList(followTopicItemList);
            // The row object is changed in place, so notifyChanged is needed for the adapter to
            // redraw it.
            this.dataSet.notifyChanged();
        }
    }

    /**
     * The whole pass runs in one transaction. Each collection-type row is checked against every
     * returned module: a matching module with an empty list removes the row, otherwise its module
     * list is set on the row.
     */
    @Override
    public void showModuleView(List<ModuleListEntity> moduleList) {
        dataSet.startTransaction();
        // Backwards, so a removal does not shift the next item past the index.
        for(int index = dataSet.getCount() - 1 ; index >= 0 ; index--){
            DataSet.Data data=dataSet.getDataByIndex(index);
            if(data != null && data instanceof IndexCollectionVoImpl && CollectionHelper.isCollectionType(((IndexCollectionVoImpl) data).getType())){

                for(ModuleListEntity module : moduleList){

                    if(collectionHelper.isCorrectPosition(((IndexCollectionVoImpl) data),module)){
                        if(Check.isListNullOrEmpty(module.getModuleEntityList())){
                            dataSet.remove(data);
                        }else{
                            ((IndexCollectionVoImpl) data).setModuleList(module.getModuleEntityList());
                        }
                    }
                }

            }
        }
        dataSet.endTransaction();
    }

    /**
     * 刷新
     */
    @Override
    public void executeRefresh() {
        MotorLogManager.track("S_00000000000071");
        vRecyclerView.scrollToPosition(0);
        vSwipeRefreshLayout.setRefreshing(true);
        // Resets before requesting: load-more is reset and mPage goes back to 1, so
        // displayMomentList rebuilds the list instead of appending.
        loadMoreSupport.reset();
        followPresenter.mPage = 1;
        if(followPresenter != null){
            // Unlike the first load, a refresh skips the cache and requests page 1 directly.
            followPresenter.getTopicList();
            followPresenter.fetchMomentList(followPresenter.mPage, "", "", "");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Each presenter is told to release its work; the null checks cover a fragment destroyed
        // before initView ran.
        if (this.followPresenter != null) {
            this.followPresenter.onDestroy();
        }
        if (disposableHelper != null) {
            disposableHelper.dispose();
        }
        if (dvPresenter != null) {
            dvPresenter.onDestory();
        }

        if (actionSyncPresenter != null) {
            actionSyncPresenter.onDestory();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent) {
        // Any login event restarts from page 1, so requests carry the new user id in autherid.
        if (loginEvent != null) {
            // 重新请求
            vSwipeRefreshLayout.setRefreshing(true);
            executeRefresh();
        }
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        L.d(TAG, "onUserInvisible()");
    }
}
