/*
 * Turns a tap on a follow row into a call to the adapter's itemEventListener with that row's
 * followId as text.
 */
package callbacks;

import android.view.View;

import com.ralrarix.motorfans.mine.FollowListAdapter;

/**
 * A tap on a follow row: reports the row's user id to the list's item listener.
 */
public class FollowItemClickListener implements View.OnClickListener {
    private final FollowListAdapter adapter;
    /**
     * Fixed when the listener is made, so it indexes whatever row sits at that position when the
     * tap comes.
     */
    private final int position;

    public FollowItemClickListener(FollowListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemEventListener != null) {
            // followId becomes a String here; FollowItemEventListener parses it back to an int.
            adapter.itemEventListener.onItemEvent(String.valueOf(adapter.getItem(position).followId));
        }
    }
}
