/*
 * Reloads the label page when the user pulls to refresh.
 */
package callbacks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralrarix.motorfans.home.LabelActivity;

/**
 * Pull-to-refresh of the label page: loads the label again.
 */
public class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final LabelActivity activity;

    public SwipeRefreshListener(LabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Id and type come from the launching intent and default to 0 when missing, so the reload
        // uses the same label.
        activity.presenter.prepare(activity.getIntent().getIntExtra(LabelActivity.KEY_ID, 0),
                activity.getIntent().getIntExtra(LabelActivity.KEY_TYPE, 0));
    }
}
