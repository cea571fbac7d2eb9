/*
 * Click handler that opens the first link of the loaded topic detail. topicDetail must be loaded
 * and its link list non-empty at tap time.
 */
package listeners;

import android.view.View;

import com.ralrarix.motorfans.group.ShortTopicDetailActivity2;
import com.ralrarix.motorfans.util.IntentUtil;

public class ShortTopicLinkClickListener implements View.OnClickListener {
    private final ShortTopicDetailActivity2 activity;

    public ShortTopicLinkClickListener(ShortTopicDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        IntentUtil.toIntent(activity, activity.topicDetail.link.get(0));
    }
}
