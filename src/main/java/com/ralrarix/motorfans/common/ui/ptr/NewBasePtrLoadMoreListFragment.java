package com.ralrarix.motorfans.common.ui.ptr;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.avatarqing.lib.loadmore.LoadMoreContainer;
import com.avatarqing.lib.loadmore.LoadMoreHandler;
import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.http.MyCallBack;

import java.util.List;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Pull-to-refresh ListView with load-more: pull reloads page 1, reaching the end loads mPage.
 * The first page loads when the page is first shown (in a ViewPager: when it becomes the
 * visible tab). The subclass's callback reports back with onListDataRequestSuccess() /
 * onListDataRequestFailure().
 */
public abstract class NewBasePtrLoadMoreListFragment extends BaseFragment implements PtrHandler, LoadMoreHandler {

    public PtrClassicFrameLayout mPtrFrameLayout;
    public ILoadMoreContainerBase mLoadMoreContainer;
    public BaseAdapter mListAdapter;
    public PtrLoadMoreListAdapterAction mAdapterAction;
    public ListView mListView;
    public int mPage = 1;
    public boolean mIsLoadingList = false;
    public boolean mIsRefreshListOfLatestLoading = true;
    public boolean mHasLoadedData = false;
    public boolean mNeedLoadData;
    public int DEFAULT_PAGE_LIMIT = 20;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_up_down_ptr_load_more_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPtrFrameLayout = view.findViewById(R.id.list_ptr_frame);
        mLoadMoreContainer = view.findViewById(R.id.list_load_more_container);
        mListView = view.findViewById(R.id.list_listview);
        mPtrFrameLayout.setPtrHandler(this);
        PtrHeaderView header = new PtrHeaderView(getActivity());
        mPtrFrameLayout.setHeaderView(header);
        mPtrFrameLayout.addPtrUIHandler(header);
        PtrLoaderListFooterView footerView = new PtrLoaderListFooterView(getActivity(), getEmptyText(), getEmptyImageResourceId(), getListNoMoreDataMsg(),
                true, getEmptyButtonText(), getEmptyButtonListener());
        mLoadMoreContainer.setLoadMoreView(footerView);
        mLoadMoreContainer.setLoadMoreUIHandler(footerView);
        mLoadMoreContainer.setLoadMoreHandler(this);
        mLoadMoreContainer.setShowLoadingForFirstPage(false);
        initListAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mHasLoadedData && (!isInViewPager() || getUserVisibleHint())) {
            loadListData(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isInViewPager() && isResumed() && !mHasLoadedData) {
            loadListData(true);
        }
    }

    public boolean isInViewPager() {
        return false;
    }

    public void loadListData(boolean refresh) {
        if (mIsLoadingList) {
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

    public abstract BaseAdapter getListAdapter();

    /**
     * Answer of a list page: page 1 replaces the rows, each ok page advances mPage; a failed one
     * goes to onListDataRequestFailure.
     */
    public MyCallBack getListResponseCallback() {
        return new MyCallBack() {
            @Override
            public void onSuccess(String json) {
                SimpleResult result = getListJsonParserResult(json);
                if (result == null || !result.isOk()) {
                    onListDataRequestFailure(ERROR_SERVER, fetchMsg(result));
                    return;
                }
                if (mPage == 1) {
                    mAdapterAction.clearData();
                }
                boolean hasData = parseHasListData(result);
                if (hasData) {
                    mAdapterAction.appendData(parseListData(result));
                    mPage++;
                }
                mListAdapter.notifyDataSetChanged();
                onListDataRequestSuccess();
                mLoadMoreContainer.loadMoreFinish(mAdapterAction.getData().isEmpty(), hasData);
            }

            @Override
            public void onError(int typeError, String tip) {
                onListDataRequestFailure(typeError, tip);
            }
        };
    }

    public abstract SimpleResult getListJsonParserResult(String content);

    public abstract List<?> parseListData(SimpleResult result);

    public abstract boolean parseHasListData(SimpleResult result);

    public void initListAdapter() {
        mListAdapter = getListAdapter();
        mListView.setAdapter(mListAdapter);
        mAdapterAction = (PtrLoadMoreListAdapterAction) mListAdapter;
    }

    public int getEmptyImageResourceId() {
        return R.drawable.def_ptr_layout_empty_view;
    }

    public String getEmptyText() {
        return "";
    }

    /** Text of the button under the empty list; none without text and listener. */
    public String getEmptyButtonText() {
        return "";
    }

    public View.OnClickListener getEmptyButtonListener() {
        return null;
    }

    public String getListNoMoreDataMsg() {
        return "没有更多数据了!";
    }

    public boolean showEmptyView() {
        return true;
    }

    public boolean refreshComplete() {
        return true;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        loadListData(true);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        loadListData(false);
    }

    /** A page arrived: the loading guard is lifted and the pull header closes. */
    public void onListDataRequestSuccess() {
        mIsLoadingList = false;
        if (mPtrFrameLayout.isRefreshing() && refreshComplete()) {
            mPtrFrameLayout.refreshComplete();
        }
        mNeedLoadData = true;
    }

    public void onListDataRequestFailure(int requestCode, String errMsg) {
        mIsLoadingList = false;
        if (mPtrFrameLayout.isRefreshing()) {
            mPtrFrameLayout.refreshComplete();
        }
        if (mIsRefreshListOfLatestLoading && Utility.isEmpty(mAdapterAction.getData())) {
            mLoadMoreContainer.refreshError(requestCode, errMsg);
        } else {
            mLoadMoreContainer.loadMoreError(requestCode, errMsg);
        }
    }
}
