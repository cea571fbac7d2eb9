// Stands in for com.avatarqing.lib.loadmore.LoadMoreUIHandler (avatarqing fork of cube-sdk
// "loadmore", not served by any registry): the footer's four states.
package com.avatarqing.lib.loadmore;

public interface LoadMoreUIHandler {
    void onLoading(LoadMoreContainer container);

    void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore);

    void onWaitToLoadMore(LoadMoreContainer container);

    void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage);
}
