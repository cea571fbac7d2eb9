/*
 * Stops the refresh spinner of LabelActivity when run.
 */
package callbacks;

import com.ralrarix.motorfans.home.LabelActivity;

/**
 * Ends the label page's pull-to-refresh.
 */
public class RefreshFinishRunnable implements Runnable {
    private final LabelActivity activity;

    public RefreshFinishRunnable(LabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The layout field may be null; the run then does nothing.
        if (activity.mSwipeRefreshLayout != null) {
            activity.mSwipeRefreshLayout.setRefreshing(false);
        }
    }
}
