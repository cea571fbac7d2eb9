/*
 * Base for the list fragments that need no automatic first load. It builds the
 * PtrLoaderListFooterView footer from the subclass's empty texts and button, and connects footer,
 * container and this fragment. Both pull and scroll-to-end lead to loadListData. A success path
 * that places its own rows calls onListDataRequestSuccess to end the loading state.
 */
package com.ralrarix.motorfans.common.ui.ptr;

import android.view.View;

import com.avatarqing.lib.loadmore.LoadMoreContainer;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * The list of {@link UpDownPtrLoadMoreListFragment} as the topic, praise, follow and moment lists
 * use it: pull reloads page 1, reaching the end loads mPage, the first page loads once the page
 * is shown (in a ViewPager: once its tab is), and a button may stand under the empty list.
 */
public abstract class NewBasePtrLoadMoreListFragment extends UpDownPtrLoadMoreListFragment {

    @Override
    public boolean autoLoadData() {
        // The parent class does not start the first load itself; it waits until the page is shown.
        return false;
    }

    @Override
    public void initLoadMore() {
        PtrLoaderListFooterView footerView = new PtrLoaderListFooterView(getActivity(), getEmptyText(), getEmptyImageResourceId(), getListNoMoreDataMsg(),
                enableLoadMoreFeature(), getEmptyButtonText(), getEmptyButtonListener());
        // The same footer object serves as the visible footer and as the UI handler. That is what
        // lets the container's hideBottom and refreshError reach it.
        mLoadMoreContainer.setLoadMoreView(footerView);
        mLoadMoreContainer.setLoadMoreUIHandler(footerView);
        mLoadMoreContainer.setLoadMoreHandler(this);
        // The first page shows no footer spinner, since the pull header covers that load.
        mLoadMoreContainer.setShowLoadingForFirstPage(false);
    }

    /** Text of the button under the empty list; none without text and listener. */
    public String getEmptyButtonText() {
        // Together with a null listener, this default gives no button.
        return "";
    }

    public View.OnClickListener getEmptyButtonListener() {
        return null;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // true reloads from page 1, and false in onLoadMore continues with the next page.
        loadListData(true);
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        loadListData(false);
    }

    /** A page arrived whose rows its callback placed itself: the loading guard is lifted and the pull header closes. */
    public void onListDataRequestSuccess() {
        mIsLoadingList = false;
        // The header closes only while the frame is refreshing and refreshComplete() agrees;
        // mNeedLoadData is set to true in either case.
        if (mPtrFrameLayout.isRefreshing() && refreshComplete()) {
            mPtrFrameLayout.refreshComplete();
        }
        mNeedLoadData = true;
    }
}
