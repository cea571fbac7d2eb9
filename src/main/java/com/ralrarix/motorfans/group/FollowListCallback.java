/*
 * Ties MomentPageCallback to a GroupFollowFragment. The base class parses the page and changes the
 * list, and each hook here reaches into the fragment's adapter, cache flag or recommendation
 * placement.
 */
package com.ralrarix.motorfans.group;

/**
 * Answer of a follow-feed page (see {@link MomentPageCallback}).
 */
public class FollowListCallback extends MomentPageCallback {
    private final GroupFollowFragment fragment;

    public FollowListCallback(GroupFollowFragment fragment) {
        // The fragment's cacheKey is read once here, so page 1 is stored under the key it had when
        // the callback was created.
        super(fragment, fragment.cacheKey);
        this.fragment = fragment;
    }

    @Override
    protected MyFollowMomentAdapter adapter() {
        return fragment.adapter;
    }

    @Override
    protected void onPageOneCached() {
        // Set after page 1 has been stored as the cache.
        fragment.cacheLoaded = true;
    }

    @Override
    protected void moveRecommendTopic() {
        fragment.moveRecommendTopic();
    }

    @Override
    protected void insertPeopleRecommend() {
        fragment.insertPeopleRecommend();
    }
}
