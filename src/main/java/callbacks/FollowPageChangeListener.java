/*
 * Mirrors the pager's selected page into FollowFragment.index so the fragment knows which tab is
 * shown.
 */
package callbacks;

import androidx.viewpager.widget.ViewPager;

import com.ralrarix.motorfans.mine.FollowFragment;

/**
 * Keeps the follow tabs' current index in step with the pager.
 */
public class FollowPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final FollowFragment fragment;

    public FollowPageChangeListener(FollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // Only selection updates index; scrolling callbacks keep the empty defaults of
        // SimpleOnPageChangeListener.
        fragment.index = position;
    }
}
