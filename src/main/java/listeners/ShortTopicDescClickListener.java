/*
 * Click handler that opens the follower list for the current topic, using the activity's topic id
 * and short type as they are at tap time.
 */
package listeners;

import android.view.View;

import com.ralrarix.motorfans.group.ShortTopicDetailActivity2;
import com.ralrarix.motorfans.group.list.ShortTopicFollowListActivity;

/**
 * The views/fans line opens the topic's followers.
 */
public class ShortTopicDescClickListener implements View.OnClickListener {
    private final ShortTopicDetailActivity2 activity;

    public ShortTopicDescClickListener(ShortTopicDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // topicId is parsed with Integer.valueOf, so it must be a decimal integer string; anything
        // else throws NumberFormatException before the screen opens.
        ShortTopicFollowListActivity.startActivity(activity, Integer.valueOf(activity.topicId), activity.shortType);
    }
}
