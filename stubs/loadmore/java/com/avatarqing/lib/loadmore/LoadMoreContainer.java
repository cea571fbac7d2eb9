// Stands in for com.avatarqing.lib.loadmore.LoadMoreContainer, the avatarqing fork of the cube-sdk
// "loadmore" library (not served by any registry): only the members the app calls.
package com.avatarqing.lib.loadmore;

import android.view.View;

public interface LoadMoreContainer {
    void setShowLoadingForFirstPage(boolean showLoading);

    void setLoadMoreView(View view);

    void setLoadMoreUIHandler(LoadMoreUIHandler handler);

    void setLoadMoreHandler(LoadMoreHandler handler);

    /** Ends a load: empty = no rows at all, hasMore = another page can be asked for. */
    void loadMoreFinish(boolean emptyResult, boolean hasMore);

    void loadMoreError(int errorCode, String errorMessage);
}
