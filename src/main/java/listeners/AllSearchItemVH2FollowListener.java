/*
 * Relays follow and unfollow taps from a section's user rows to whatever follow listener the
 * section holder has at the moment of the tap.
 */
package listeners;

import com.ralrarix.motorfans.search.tab.listener.UserFollowListener;
import com.ralrarix.motorfans.search.vh.AllSearchItemVH2;
import com.ralrarix.motorfans.view.FollowStatusView;

/** Passes follow taps of a section's user rows to the section's follow listener. */
public class AllSearchItemVH2FollowListener implements UserFollowListener {
    private final AllSearchItemVH2 vh;

    public AllSearchItemVH2FollowListener(AllSearchItemVH2 vh) {
        this.vh = vh;
    }

    @Override
    public void onFollowClicked(String userId, FollowStatusView view) {
        // vh.followListener is read on each tap, not at construction, so a listener set or
        // replaced later is the one used; while it is null the tap is dropped.
        if (vh.followListener != null) {
            vh.followListener.onFollowClicked(userId, view);
        }
    }

    @Override
    public void onUnFollowClicked(String userId, FollowStatusView view) {
        if (vh.followListener != null) {
            vh.followListener.onUnFollowClicked(userId, view);
        }
    }
}
