/*
 * Closes the screen that hosts the follow tabs when the back icon is tapped.
 */
package callbacks;

import android.view.View;

import com.ralrarix.motorfans.mine.FollowFragment;

/**
 * Back icon of the follow tabs: closes the hosting screen.
 */
public class FollowFragmentClickListener implements View.OnClickListener {
    private final FollowFragment fragment;

    public FollowFragmentClickListener(FollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // getActivity() is null once the fragment is detached, so a late tap does nothing.
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
