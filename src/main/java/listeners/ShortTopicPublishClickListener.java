/*
 * Click handler of the topic screen's publish button. It only calls publishMotion() on the
 * activity and does nothing else itself.
 */
package listeners;

import android.view.View;

import com.ralrarix.motorfans.group.ShortTopicDetailActivity2;

public class ShortTopicPublishClickListener implements View.OnClickListener {
    private final ShortTopicDetailActivity2 activity;

    public ShortTopicPublishClickListener(ShortTopicDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.publishMotion();
    }
}
