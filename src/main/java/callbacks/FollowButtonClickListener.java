/*
 * Forwards the clicked view to the adapter's mLikeClickListener; the view's tag carries the row
 * position that listener reads.
 */
package callbacks;

import android.view.View;

import com.ralrarix.motorfans.mine.FollowListAdapter;

/**
 * Passes a tap on a row's status button to the list's follow listener.
 */
public class FollowButtonClickListener implements View.OnClickListener {
    private final FollowListAdapter adapter;

    public FollowButtonClickListener(FollowListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The adapter's listener may be unset; the tap is then ignored.
        if (adapter.mLikeClickListener != null) {
            adapter.mLikeClickListener.onClick(v);
        }
    }
}
