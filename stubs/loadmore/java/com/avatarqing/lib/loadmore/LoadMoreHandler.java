// Stands in for com.avatarqing.lib.loadmore.LoadMoreHandler (avatarqing fork of cube-sdk
// "loadmore", not served by any registry).
package com.avatarqing.lib.loadmore;

public interface LoadMoreHandler {
    void onLoadMore(LoadMoreContainer loadMoreContainer);
}
