/*
 * Declares one user row in the search results: avatar, name, id, follow state and the search key.
 * It binds to SearchUserVH through DataSet.Data.
 */
package com.ralrarix.motorfans.search.vh;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * A user of the search results, as SearchUserVH shows it.
 */
public interface SearchUserVO extends DataSet.Data<SearchUserVO, SearchUserVH> {
    String getAvatar();

    String getAuther();

    String getSearchKey();

    String getAutherId();

    int getFollowType();
}
