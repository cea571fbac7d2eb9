/*
 * Handles the click on the button shown when a topic's follower list is empty. It reads the
 * topic's id and type from the fragment through static accessors and sends a follow request. When
 * the server accepts the follow, it broadcasts the change on EventBus so other screens update,
 * then asks the fragment to load its list again.
 */
package grouplist;

import android.view.View;

import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.event.travel.FollowShortTopicEvent;
import com.ralrarix.motorfans.group.list.ShortTopicFollowListFragment;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;

import org.greenrobot.eventbus.EventBus;

/**
 * "我来关注" under an empty follower list: the user follows the topic (a guest goes to the login
 * page first), then the list loads again.
 */
public class EmptyButtonClickListener implements View.OnClickListener {
    private final ShortTopicFollowListFragment fragment;

    public EmptyButtonClickListener(ShortTopicFollowListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // After opening login the handler returns without following, so the user must tap again
        // once signed in.
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(fragment.getContext());
            return;
        }
        // Stored in a final local so that the async callback posts the event for the same topic id
        // that was sent in the request.
        final int topicId = ShortTopicFollowListFragment.topicIdOf(fragment);
        WebApi.followShortTopic(topicId, ShortTopicFollowListFragment.topicTypeOf(fragment), true, new MyCallBack() {
            @Override
            public void onSuccess(String json) {
                // analyzeResult comes from MyCallBack; the event and the reload happen only when
                // it returns true, so a rejected follow leaves the list as it was.
                if (analyzeResult(json, "", true)) {
                    EventBus.getDefault().post(new FollowShortTopicEvent(topicId, 1));
                    ShortTopicFollowListFragment.loadListDataOf(fragment, true);
                }
            }
        });
    }
}
