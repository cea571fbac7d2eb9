/*
 * Click handler for the topic screen's back button that runs the activity's onBackPressed().
 */
package listeners;

import android.view.View;

import com.ralrarix.motorfans.group.ShortTopicDetailActivity2;

public class ShortTopicBackClickListener implements View.OnClickListener {
    private final ShortTopicDetailActivity2 activity;

    public ShortTopicBackClickListener(ShortTopicDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
