/*
 * Opens UserBio2Activity for the user id reported by a tapped follow row, as long as the fragment
 * is still attached.
 */
package callbacks;

import com.ralrarix.motorfans.mine.FollowListAdapter;
import com.ralrarix.motorfans.mine.FollowListFragment;
import com.ralrarix.motorfans.modules.mine.bio.UserBio2Activity;

/**
 * A follow row was tapped (its user id): opens that user's profile.
 */
public class FollowItemEventListener implements FollowListAdapter.OnItemEventListener {
    private final FollowListFragment fragment;

    public FollowItemEventListener(FollowListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemEvent(String userId) {
        // A detached fragment has no activity, so the tap is dropped.
        if (fragment.getActivity() != null) {
            // The id arrives as text and is parsed back to int; non-numeric text throws
            // NumberFormatException.
            UserBio2Activity.startActivity(fragment.getActivity(), Integer.parseInt(userId));
        }
    }
}
