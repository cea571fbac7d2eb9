/*
 * Binds the shared MomentPageCallback paging logic to GroupFragment: the base gets the fragment
 * and its cacheKey, and each hook reads or updates the fragment's own fields or methods.
 */
package callbacks;

import com.ralrarix.motorfans.group.GroupFragment;
import com.ralrarix.motorfans.group.MomentPageCallback;
import com.ralrarix.motorfans.group.MyFollowMomentAdapter;

/**
 * Answer of a discover-feed page (see {@link MomentPageCallback}).
 */
public class GroupListCallback extends MomentPageCallback {
    private final GroupFragment fragment;

    public GroupListCallback(GroupFragment fragment) {
        // The cache key is read once here, so a later change to fragment.cacheKey does not reach
        // this callback.
        super(fragment, fragment.cacheKey);
        this.fragment = fragment;
    }

    @Override
    protected MyFollowMomentAdapter adapter() {
        return fragment.adapter;
    }

    @Override
    protected void onPageOneCached() {
        // Sets the flag the fragment keeps for page one having come from cache.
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
