/*
 * Chooses follow or unfollow for a follow row by the list type and the row's mutual value, leaving
 * the request to FollowListFragment.
 */
package callbacks;

import android.view.View;

import com.ralrarix.motorfans.entity.FollowEntity;
import com.ralrarix.motorfans.mine.FollowListFragment;

/**
 * The status button of a follow row (its tag is the row position): follows or unfollows as the
 * row's state says.
 */
public class LikeClickListener implements View.OnClickListener {
    private final FollowListFragment fragment;

    public LikeClickListener(FollowListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The button's tag must be an Integer row position; it is unboxed here.
        int position = (int) v.getTag();
        FollowEntity.DataBean item = fragment.adapter.getItem(position);
        String memberId = String.valueOf(item.followId);
        // Followees list: mutual 99 follows via guanZhu, any other value unfollows via removeGz.
        if (fragment.MY_FOCUS.equals(fragment.followType)) {
            if (item.mutual == 99) {
                fragment.guanZhu(position, memberId);
            } else {
                fragment.removeGz(position, memberId);
            }
        } else if (item.mutual == 1) {
            // Followers list: mutual 1 unfollows; any other value follows back via
            // guanZhumyFollowers.
            fragment.removeGz(position, memberId);
        } else {
            fragment.guanZhumyFollowers(position, memberId);
        }
    }
}
