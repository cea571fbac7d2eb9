/*
 * Container whose first child must be a ListView. It drives paging from scroll position and
 * records the load state in the flags. tryToLoadMore gates each request, and loadMoreFinish,
 * loadMoreError and refreshError update the flags and pass the result to the footer's UI handler.
 * Call order: inflate first, then setLoadMoreView, setLoadMoreUIHandler and setLoadMoreHandler.
 */
package com.ralrarix.motorfans.common.ui.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.avatarqing.lib.loadmore.LoadMoreHandler;
import com.avatarqing.lib.loadmore.LoadMoreUIHandler;

/**
 * Wraps the ListView child: its footer is the load-more view, and scrolling to the last row asks
 * the handler for the next page while one can be had; after a failed load, a tap on the footer
 * asks again.
 */
public class LoadMoreListViewContainer extends LinearLayout implements ILoadMoreContainerBase {
    public ListView listView;
    public View footerView;
    public LoadMoreUIHandler uiHandler;
    public LoadMoreHandler handler;
    public boolean showLoadingForFirstPage = true;
    /**
     * hasMore starts false, so scrolling starts no load until loadMoreFinish reports more pages or
     * an error is recorded.
     */
    public boolean loading, hasMore, empty, error, firstLoad = true;

    public LoadMoreListViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Throws ClassCastException if the first child is not a ListView, and setLoadMoreView
        // needs this field set.
        listView = (ListView) getChildAt(0);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (onScrollListener != null) onScrollListener.onScrollStateChanged(view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (onScrollListener != null) onScrollListener.onScroll(view, first, visible, total);
                // The outside listener hears every event first. A load is requested once the last
                // visible row reaches the end, for example first 10 + visible 8 >= total 18. No
                // request is made while error is set, so after a failure only a footer tap
                // retries.
                if (total > 0 && first + visible >= total && !error) tryToLoadMore();
            }
        });
    }

    private AbsListView.OnScrollListener onScrollListener;

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        onScrollListener = listener;
    }

    public void tryToLoadMore() {
        // Reads as loading || ((!hasMore || empty) && !error) || handler == null. A recorded error
        // therefore allows a retry even when hasMore is false or the last page was empty.
        if (loading || (!hasMore || empty) && !error || handler == null) return;
        error = false;
        loading = true;
        // Shows the footer spinner on every load except the first, and on the first only when
        // showLoadingForFirstPage is true.
        if (uiHandler != null && (!firstLoad || showLoadingForFirstPage)) uiHandler.onLoading(this);
        // The flags are set before the handler is called, so a loadMoreFinish reached from within
        // this call finds them consistent.
        handler.onLoadMore(this);
    }

    @Override
    public void setShowLoadingForFirstPage(boolean showLoading) {
        showLoadingForFirstPage = showLoading;
    }

    @Override
    public void setLoadMoreView(View view) {
        // Removes any previous footer so the list never has two.
        if (footerView != null) listView.removeFooterView(footerView);
        footerView = view;
        footerView.setOnClickListener(v -> {
            if (error) tryToLoadMore();
        });
        // Passing false makes the footer unselectable as a list item; its own click listener still
        // handles taps.
        listView.addFooterView(view, null, false);
    }

    @Override
    public void setLoadMoreUIHandler(LoadMoreUIHandler handler) {
        uiHandler = handler;
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        this.handler = handler;
    }

    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        loading = false;
        error = false;
        // The first result, success or empty, ends the first-page special case in tryToLoadMore.
        firstLoad = false;
        empty = emptyResult;
        this.hasMore = hasMore;
        if (uiHandler != null) uiHandler.onLoadFinish(this, emptyResult, hasMore);
    }

    @Override
    public void loadMoreError(int errorCode, String errorMessage) {
        loading = false;
        // hasMore and empty keep their values; error alone stops scroll loads and lets the footer
        // tap retry.
        error = true;
        if (uiHandler != null) uiHandler.onLoadError(this, errorCode, errorMessage);
    }

    @Override
    public void hideBottom() {
        loading = false;
        // Only a PtrLoaderListFooterView footer is hidden; with any other UI handler just the
        // loading flag is cleared.
        if (uiHandler instanceof PtrLoaderListFooterView) ((PtrLoaderListFooterView) uiHandler).hideContainer();
    }

    @Override
    public void hideLoading() {
        hideBottom();
    }

    @Override
    public void refreshError(int errorCode, String errorMessage) {
        loading = false;
        error = true;
        // Sets the same flags as loadMoreError but shows the footer's full refresh-error view
        // instead of the UI handler's error callback.
        if (uiHandler instanceof PtrLoaderListFooterView) ((PtrLoaderListFooterView) uiHandler).onRefreshError(errorCode, errorMessage);
    }
}
