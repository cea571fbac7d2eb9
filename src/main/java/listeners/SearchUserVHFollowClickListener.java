/*
 * Handler for the follow status view of a user row that chooses follow or unfollow from the status
 * the view reports.
 */
package listeners;

import com.ralrarix.motorfans.search.vh.SearchUserVH;
import com.ralrarix.motorfans.view.FollowStatusView;

/** Follow button of a user row: followed (or mutual) asks to unfollow, else to follow. */
public class SearchUserVHFollowClickListener implements FollowStatusView.OnViewClickListener {
    private final SearchUserVH vh;

    public SearchUserVHFollowClickListener(SearchUserVH vh) {
        this.vh = vh;
    }

    @Override
    public void onViewClick(FollowStatusView view, int status) {
        if (vh.interact == null || vh.data == null) {
            return;
        }
        // Only these two statuses count as already following. Every other status, including any
        // unknown value, leads to a follow request, and both branches pass the same author id and
        // view.
        if (status == FollowStatusView.STATUS_FOLLOWED || status == FollowStatusView.STATUS_MUTUAL) {
            vh.interact.onUnFollowClicked(vh.data.getAutherId(), view);
        } else {
            vh.interact.onFollowClicked(vh.data.getAutherId(), view);
        }
    }
}
