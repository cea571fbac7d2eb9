/*
 * Click handler for the topic's more button. It asks the activity for a share config and shows the
 * share sheet built from it.
 */
package listeners;

import android.view.View;

import com.ralrarix.motorfans.common.ui.share.More;
import com.ralrarix.motorfans.group.ShortTopicDetailActivity2;

/**
 * Opens the share sheet of the topic once its detail has loaded.
 */
public class ShortTopicMoreClickListener implements View.OnClickListener {
    private final ShortTopicDetailActivity2 activity;

    public ShortTopicMoreClickListener(ShortTopicDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        More.ShareConfig config = activity.getShareConfig();
        // If the activity returns a null config, the tap does nothing.
        if (config != null) {
            More.of(config).show(activity);
        }
    }
}
