/*
 * An abstract fragment base that wires a pull-to-refresh frame, a ListView and a load-more
 * container, and tracks paging and loading flags around a request the subclass supplies. On
 * creation, onViewCreated runs findViews and then initViews, which sets up the refresh header, the
 * PtrLoaderListFooterView footer and the adapter. onActivityCreated either posts an auto-refresh
 * task or loads directly, and onResume and setUserVisibleHint can also trigger loadListData.
 * loadListData refuses to run while mIsLoadingList is set and calls invokeListWebAPI. The subclass
 * must end each request with onListDataRequestSuccess or onListDataRequestFailure, which clear the
 * flag and update the refresh frame and footer.
 */
package com.ralrarix.motorfans.common.ui.ptr;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.avatarqing.lib.loadmore.LoadMoreContainer;
import com.avatarqing.lib.loadmore.LoadMoreHandler;
import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.http.MyCallBack;
import com.nineoldandroids.animation.ObjectAnimator;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import ptrsupport.AutoRefreshTask;
import ptrsupport.ListResponseCallback;
import ptrsupport.HideNoNetTask;
import ptrsupport.NoNetAnimatorListener;

/**
 * Up | Down | 上拉加载更多| 下拉刷洗最新 包含 PtrFrameLayout |ListView | loadmoreContainer 的List - controller
 */
public abstract class UpDownPtrLoadMoreListFragment extends BaseFragment
        implements PtrHandler, LoadMoreHandler {    // 统一实现这几个类，有子类判断需不需要具体去实现这个方法

    public PtrClassicFrameLayout mPtrFrameLayout;

    /**
     * Cast from the layout view, so that view must implement ILoadMoreContainerBase.
     */
    public ILoadMoreContainerBase mLoadMoreContainer;

    public BaseAdapter mListAdapter;

    public PtrLoadMoreListAdapterAction mAdapterAction;
    public ListView mListView;
    public AbsListView mAbsListView;
    /**
     * Starts at 1 and is reset to 1 by a refreshing loadListData. onListDataRequestSuccess clears
     * the adapter only while it is 1, and nothing in this class advances it.
     */
    public int mPage = 1;
    /**
     * Set when a request starts and cleared in both result callbacks. While it is true, further
     * loadListData calls are dropped.
     */
    public boolean mIsLoadingList = false;
    /**
     * Records whether the in-flight request was a refresh, which picks the failure path in
     * onListDataRequestFailure.
     */
    public boolean mIsRefreshListOfLatestLoading = true;
    /**
     * Set when a load starts, not when it succeeds, so a failed first load still counts as loaded.
     */
    public boolean mHasLoadedData = false;

    public boolean mNeedLoadData;
    public int DEFAULT_PAGE_LIMIT = 20;

    public View net_top_notice;

    /**
     * Created with the fragment and used to delay hiding the network notice.
     */
    public Handler handler = new Handler();

    // 固定不变的地方一部分跑这下面来了
    public void findViews() {
        // Needs the fragment view to exist, which holds because onViewCreated calls this.
        View contentView = getView();
        net_top_notice = contentView.findViewById(R.id.net_top_notice);
        if (net_top_notice != null) {
            net_top_notice.setVisibility(View.GONE);
        }
        mPtrFrameLayout = (PtrClassicFrameLayout) contentView.findViewById(R.id.list_ptr_frame);
        mLoadMoreContainer = (ILoadMoreContainerBase) contentView.findViewById(R.id.list_load_more_container);

        // Both fields point to the same ListView. mAbsListView receives the adapter and is used
        // for the pull-down check.
        mAbsListView = mListView = (ListView) contentView.findViewById(R.id.list_listview);
    }

    public void initViews() {
        initPullToRefresh();
        initLoadMore();
        initListAdapter();
    }

    public boolean autoLoadData() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_up_down_ptr_load_more_list, container, false);
    }

    // onCreateView -> onViewCreated
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews();
        initViews();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (autoLoadData()) {
            // Rather than loading inline, this posts an AutoRefreshTask holding this fragment to
            // the frame's queue after 10 ms.
            mPtrFrameLayout.postDelayed(new AutoRefreshTask(this), 10);
        } else {
            // manual refresh
            loadDataOnActivityCreated();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadDataOnResume();
    }

    //------------------------------------------------------------------------------------------------

    // When visible to user in view pager and user interacts it
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadDataWhenVisibleToUser();
        }
    }

    // if tab has been selected in view pager load it
    public void loadDataWhenVisibleToUser() {
        // A visibility hint that arrives before the fragment has a view or is resumed is ignored.
        boolean isTabVisbleToUserInViewPager = isResumed() || getView() != null;

        if (isInViewPager() && isTabVisbleToUserInViewPager) {
            // whether need to refresh every time
            if (needRefreshDataWhenVisibleToUserEveryTime()) {

                Debug.i(getLogTag(), "refresh data when visible to user every time");

                loadListData(true);
                return;
            }

            // refresh data
            if (!mHasLoadedData) {

                Debug.i(getLogTag(), "loadDataWhenVisibleToUser");

                loadListData(true);
            }
        }
    }

    public void loadDataOnResume() {
        // && binds tighter than ||, so this means: not in a pager, or in a pager and currently
        // visible.
        if (needRefreshDataWhenVisibleToUserEveryTime() && (!isInViewPager() || isInViewPager() && getUserVisibleHint())) {
            Debug.i(getLogTag(), "refresh list data when onResume");
            loadListData(true);
        }
    }

    public boolean needRefreshDataWhenVisibleToUserEveryTime() {
        return false;
    }

    public void loadDataOnActivityCreated() {
        // Outside a pager this always passes. Inside one, it passes only on the first load while
        // the tab is visible.
        if (!isInViewPager() || (isInViewPager() && !mHasLoadedData && getUserVisibleHint())) {
            Debug.i(getLogTag(), "loadDataOnActivityCreated");

            if (enableLoadDataAfterActivityCreated()) {
                loadListData(true);
            }
        }
    }

    /**
     * 是否需要在Activity.onCreate()方法执行完成后获取列表数据
     */
    public boolean enableLoadDataAfterActivityCreated() {
        return true;
    }

    /**
     * 是否是 ViewPager 里面的 tab
     *
     * @return true in viewer false in not
     */
    public boolean isInViewPager() {
        return false;
    }

    /**
     * 加载列表数据
     */
    public void loadListData(boolean refresh) {
        // A call made while a request is in flight is dropped, even a refresh, and mPage is left
        // unchanged.
        if (mIsLoadingList) {

            Debug.i(getLogTag(), "is loading data now");    // 防止重复的加载
            return;
        }

        if (refresh) {
            mPage = 1;
        }

        mIsLoadingList = true;
        mHasLoadedData = true;
        mIsRefreshListOfLatestLoading = refresh;
        invokeListWebAPI();
    }

    public abstract void invokeListWebAPI();

    public void initListAdapter() {
        mListAdapter = getListAdapter();
        mAbsListView.setAdapter(mListAdapter);
        // If the adapter does not implement PtrLoadMoreListAdapterAction, this cast throws
        // ClassCastException.
        mAdapterAction = (PtrLoadMoreListAdapterAction) mListAdapter;
    }

    /**
     * 返回当前的BaseAdapter的实例和子类，必须实现PtrLoadMoreListAdapterAction<B>
     *
     * @return BaseAdapter
     */
    public abstract BaseAdapter getListAdapter();

    public void initLoadMore() {
        // enableLoadMoreFeature is passed as showIdleView, so returning false gives the footer
        // state -1 and no idle row.
        PtrLoaderListFooterView ptrContainerView = new PtrLoaderListFooterView(getActivity(), getEmptyText(), getEmptyImageResourceId(), getListNoMoreDataMsg(), enableLoadMoreFeature());
        mLoadMoreContainer.setLoadMoreView(ptrContainerView);
        mLoadMoreContainer.setLoadMoreUIHandler(ptrContainerView);
        mLoadMoreContainer.setLoadMoreHandler(this);
        mLoadMoreContainer.setShowLoadingForFirstPage(false);   // just set it false
    }

    /**
     * 是否启用LoadMore feature
     *
     * @return true - use it false - no use it
     */
    public boolean enableLoadMoreFeature() {
        return true;
    }

    /**
     * 获取列表无数据的对应的图片 resource id
     */
    public int getEmptyImageResourceId() {
        return R.drawable.def_ptr_layout_empty_view;
    }

    /**
     * 获取列表无数据的文本 string
     */
    public String getEmptyText() {
        return MyApplication.getInstance().getString(R.string.listview_loading_empty);
    }

    public void initPullToRefresh() {
        // The refresh header stays for at least 1000 ms even if the request finishes sooner.
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setPtrHandler(this);

        PtrHeaderView header = new PtrHeaderView(getActivity());
        mPtrFrameLayout.setHeaderView(header);
        mPtrFrameLayout.addPtrUIHandler(header);

        // Horizontal drags do not start a pull, which keeps ViewPager swipes working.
        mPtrFrameLayout.disableWhenHorizontalMove(true);
    }

    //------------------------------------------------------------------------------------------------

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {

        // Passes false, so mPage keeps its value and a failure is routed to loadMoreError rather
        // than the refresh branch.
        loadListData(false);
        Debug.i(getLogTag(), "onRefreshBegin---");
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {

        Debug.i(getLogTag(), "onLoadMore---");
        // Only hides the footer bottom and starts no request.
        mLoadMoreContainer.hideBottom();
    }

    //------------------------------------------------------------------------------------------------

    /**
     * ListData WebRequest Result Callback When ListData Fail
     */
    public void onListDataRequestFailure(int errorCode, String errMsg) {
        // Cleared first so that a retry started from the error UI is not blocked.
        mIsLoadingList = false;

        if (mPtrFrameLayout.isRefreshing()) {
            mPtrFrameLayout.refreshComplete();
        }
        // After a refresh fails with an empty adapter, the footer shows its error panel. With data
        // present, the top notice is shown instead and the footer bottom is hidden.
        if (mIsRefreshListOfLatestLoading) {
            if (Utility.isEmpty(mAdapterAction.getData())) {
                mLoadMoreContainer.refreshError(errorCode, errMsg);
            } else {

                // The notice is shown only while it is GONE, so repeated failures during its fade
                // do not restart it.
                if (net_top_notice != null && net_top_notice.getVisibility() == View.GONE) {
                    net_top_notice.setAlpha(1.0f);
                    net_top_notice.setVisibility(View.VISIBLE);

                    TextView textView = net_top_notice.findViewById(R.id.tv_notice);
                    textView.setText(errMsg);

                    // After 1000 ms a HideNoNetTask holding this fragment is posted. hideNoNET
                    // below fades the notice's alpha from 1 to 0 over 2000 ms.
                    handler.postDelayed(new HideNoNetTask(UpDownPtrLoadMoreListFragment.this), 1000);
                }

                mLoadMoreContainer.hideBottom();
            }
        } else {
            // A load-more failure always reports error code 0.
            mLoadMoreContainer.loadMoreError(0, errMsg);
        }
    }

    /**
     * ListData WebRequest Result Callback When ListData Success
     */
    public void onListDataRequestSuccess(boolean hasListData) {
        mIsLoadingList = false;


        // The adapter is cleared only for page 1, so the first page's result replaces the old
        // rows.
        if (mPage == 1) {
            mAdapterAction.clearData();
        }

        // The refreshComplete hook lets a subclass keep the header showing after success.
        if (mPtrFrameLayout.isRefreshing() && refreshComplete()) {
            mPtrFrameLayout.refreshComplete();
        }

        mNeedLoadData = true;
    }

    /**
     * Get list json parser result
     */
    public abstract SimpleResult getListJsonParserResult(String content);

    /**
     * Parse data from result and return the data
     */
    public abstract List<?> parseListData(SimpleResult result);

    /**
     * parse data from given json result
     */
    public abstract boolean parseHasListData(SimpleResult result);

    public String getListNoMoreDataMsg() {
        return "没有更多数据了!";
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull is allowed only when the library helper finds the list can be pulled down.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, mAbsListView, header);
    }

    //------------------------------------------------------------------------------------------------

    public void noMoreData() {

    }

    public void requestFinished() {

    }

    /**
     * 下拉刷新的控件，在数据加载完成之后，是不是要显示加载完毕
     */
    public boolean refreshComplete() {
        return true;
    }

    public boolean showEmptyView() {
        return true;
    }

    public void autoRefresh() {
        // Passing true to autoRefresh starts the refresh at once.
        mPtrFrameLayout.autoRefresh(true);
    }

    public void hideNoNET() {
        // Uses the nineoldandroids ObjectAnimator, with a NoNetAnimatorListener holding this
        // fragment.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(net_top_notice, "alpha", 1.0f, 0f);
        alpha.setDuration(2000);
        alpha.addListener(new NoNetAnimatorListener(this));
        alpha.start();
    }

    @Override
    public void hideLoadingDialog() {
        // Dismisses only while the fragment is added and the BaseFragment dialog exists and is
        // showing.
        if (mLoadingDialog != null && isAdded()) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        }
    }

    public MyCallBack getListResponseCallback() {
        // Each call returns a new ListResponseCallback bound to this fragment.
        return new ListResponseCallback(this);
    }
}
