/*
 * Handles the reply to an unfollow request and broadcasts status 0 once processResult accepts it.
 */
package callbacks;

import com.ralrarix.motorfans.event.FollowEvent;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.mine.FollowListFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Unfollow: on success the list it came from drops the row (followees) or shows the follow
 * button again (followers), through FollowEvent status 0.
 */
public class UnfollowCallback extends MyCallBack {
    private final FollowListFragment fragment;
    private final int position;
    private final String memberId;

    public UnfollowCallback(FollowListFragment fragment, int position, String memberId) {
        this.fragment = fragment;
        this.position = position;
        this.memberId = memberId;
    }

    @Override
    public void onSuccess(String json) {
        // Nothing is posted unless processResult accepts the reply.
        if (processResult(json, fragment.getActivity(), true)) {
            // memberId must parse as an int or this throws; position is not part of the event.
            EventBus.getDefault().post(new FollowEvent(0, fragment.followType, Integer.parseInt(memberId)));
        }
    }
}
