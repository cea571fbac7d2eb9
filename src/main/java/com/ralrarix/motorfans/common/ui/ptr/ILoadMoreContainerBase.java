package com.ralrarix.motorfans.common.ui.ptr;

import com.avatarqing.lib.loadmore.LoadMoreContainer;

/**
 * The list container that shows the load-more footer and asks for the next page.
 */
public interface ILoadMoreContainerBase extends LoadMoreContainer {
    /** Hides the footer, e.g. when a state is no error. */
    void hideBottom();

    /** Ends a load shown in the footer without a result, e.g. when a send fails. */
    void hideLoading();

    /** A listener that also hears the list's scrolling. */
    void setOnScrollListener(android.widget.AbsListView.OnScrollListener listener);

    /** A refresh failed with no rows: the footer shows its full empty/error view. */
    void refreshError(int errorCode, String errorMessage);
}
