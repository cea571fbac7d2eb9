/*
 * Handles the reply to a follow request made from the followees list and, once accepted,
 * broadcasts a FollowEvent so that list reloads.
 */
package callbacks;

import com.ralrarix.motorfans.event.FollowEvent;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.mine.FollowListFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Follow from the followees list: on success the followees list reloads (FollowEvent status 1).
 */
public class FollowCallback extends MyCallBack {
    private final FollowListFragment fragment;
    private final String memberId;
    private final int position;

    public FollowCallback(FollowListFragment fragment, String memberId, int position) {
        this.fragment = fragment;
        this.memberId = memberId;
        this.position = position;
    }

    @Override
    public void onSuccess(String json) {
        // Posts nothing unless processResult accepts the reply for the fragment's activity.
        if (processResult(json, fragment.getActivity(), true)) {
            // memberId is parsed to int here, so text that is not a number throws
            // NumberFormatException; position is not part of the event.
            EventBus.getDefault().post(new FollowEvent(1, fragment.followType, Integer.parseInt(memberId)));
        }
    }
}
