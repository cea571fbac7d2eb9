/*
 * Handles one moment-feed page reply for a load-more list fragment, reading and writing the
 * fragment's page counter and adapter data directly. onSuccess parses the reply, clears and caches
 * on page 1, appends the posts and any topic card, then calls the subclass hooks to place
 * recommendations before it refreshes. Subclasses supply the adapter and those hooks.
 */
package com.ralrarix.motorfans.group;

import com.ralrarix.motorfans.common.ui.ptr.NewBasePtrLoadMoreListFragment;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.shorttopic.FollowMomentEntity;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.util.Check;

/**
 * Answer of a page of a moment feed (discover or follow): page 1 replaces the list and is kept as
 * the cached JSON; the recommended topic and people are placed among the posts.
 */
public abstract class MomentPageCallback extends MyCallBack {
    private final NewBasePtrLoadMoreListFragment fragment;
    private final String cacheKey;

    protected MomentPageCallback(NewBasePtrLoadMoreListFragment fragment, String cacheKey) {
        this.fragment = fragment;
        this.cacheKey = cacheKey;
    }

    protected abstract MyFollowMomentAdapter adapter();

    /** Page 1 has just been kept as the cached feed. */
    protected abstract void onPageOneCached();

    protected abstract void moveRecommendTopic();

    protected abstract void insertPeopleRecommend();

    @Override
    public void onSuccess(String json) {
        FollowMomentEntity entity = Utility.getGson().fromJson(json, FollowMomentEntity.class);
        // A null parse, such as from an empty body, and a nonzero code both end as a server error,
        // with the message taken from fetchMsg.
        if (entity == null || !entity.isOk()) {
            fragment.onListDataRequestFailure(ERROR_SERVER, fetchMsg(entity));
            return;
        }
        boolean hasData = !Check.isListNullOrEmpty(entity.data);
        // Checked before mPage is increased below, so the clear and the cache happen only for the
        // first page. The raw JSON is stored even when the page has no posts.
        if (fragment.mPage == 1) {
            fragment.mAdapterAction.clearData();
            SharePrefrenceUtil.getInstance().keep(cacheKey, json);
            onPageOneCached();
        }
        // mPage moves forward only when posts arrived, so an empty page is requested again on the
        // next load.
        if (hasData) {
            adapter().getData().addAll(entity.data);
            fragment.mPage++;
        }
        // The card goes to the end first; moveRecommendTopic then decides where it ends up.
        if (entity.recommendTopic != null) {
            adapter().getData().add(entity.recommendTopic);
            moveRecommendTopic();
        }
        insertPeopleRecommend();
        adapter().notifyDataSetChanged();
        fragment.onListDataRequestSuccess();
        // Passes whether the whole list is empty and whether this page brought posts.
        fragment.mLoadMoreContainer.loadMoreFinish(adapter().getData().isEmpty(), hasData);
    }

    @Override
    public void onError(int typeError, String tip) {
        fragment.onListDataRequestFailure(typeError, tip);
    }
}
