/*
 * Opens the profile page of the follower at the clicked position, taking the adapter from the
 * fragment through a static accessor.
 */
package grouplist;

import android.view.View;
import android.widget.AdapterView;

import com.ralrarix.motorfans.group.list.ShortTopicFollowAdapter;
import com.ralrarix.motorfans.group.list.ShortTopicFollowListFragment;
import com.ralrarix.motorfans.modules.mine.bio.UserBio2Activity;

/**
 * A follower of the topic opens that user's page.
 */
public class ListItemClickListener implements AdapterView.OnItemClickListener {
    private final ShortTopicFollowListFragment fragment;

    public ListItemClickListener(ShortTopicFollowListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ShortTopicFollowAdapter adapter = ShortTopicFollowListFragment.adapterOf(fragment);
        // A click at a position at or beyond the adapter's count, such as a footer row, is ignored
        // rather than calling getItem out of range.
        if (position < adapter.getCount()) {
            UserBio2Activity.startActivity(fragment.getContext(), adapter.getItem(position).autherid);
        }
    }
}
