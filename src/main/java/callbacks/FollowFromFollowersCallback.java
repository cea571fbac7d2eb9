/*
 * Handles the reply to a follow-back request from the followers list, broadcasting two
 * FollowEvents once processResult accepts it.
 */
package callbacks;

import com.ralrarix.motorfans.event.FollowEvent;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.mine.FollowListFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Follow back from the followers list: on success the row turns mutual (status 3) and the
 * followees list reloads (status 1).
 */
public class FollowFromFollowersCallback extends MyCallBack {
    private final FollowListFragment fragment;
    private final String memberId;
    private final int position;

    public FollowFromFollowersCallback(FollowListFragment fragment, String memberId, int position) {
        this.fragment = fragment;
        this.memberId = memberId;
        this.position = position;
    }

    @Override
    public void onSuccess(String json) {
        if (processResult(json, fragment.getActivity(), true)) {
            // Posted in this order: status 3 updates the followers row first, then status 1 asks
            // the followees list to reload; memberId must parse as an int.
            EventBus.getDefault().post(new FollowEvent(3, fragment.followType, Integer.parseInt(memberId)));
            EventBus.getDefault().post(new FollowEvent(1, fragment.followType, Integer.parseInt(memberId)));
        }
    }
}
