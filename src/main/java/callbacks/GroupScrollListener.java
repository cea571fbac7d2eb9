/*
 * Plays the first feed card that holds a video and lies wholly in view once the list stops
 * scrolling, stopping the previous player first. The fragment's playingPosition and updatePlayer
 * keep track of which card owns playback.
 */
package callbacks;

import android.widget.AbsListView;

import com.ralrarix.motorfans.group.GroupFragment;
import com.ralrarix.motorfans.group.GroupHomeItemBaseView;
import com.ralrarix.motorfans.util.Check;

/**
 * Autoplay of the discover feed: when the list stops, the first fully shown video card plays
 * (muted) and becomes the fragment's player; scrolling it out of view stops it.
 */
public class GroupScrollListener implements AbsListView.OnScrollListener {
    private final GroupFragment fragment;

    public GroupScrollListener(GroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only acts when scrolling has settled; drags and flings change nothing.
        if (scrollState != SCROLL_STATE_IDLE) return;
        for (int i = 0; i < view.getChildCount(); i++) {
            // Rows of other view types never autoplay.
            if (!(view.getChildAt(i) instanceof GroupHomeItemBaseView)) continue;
            GroupHomeItemBaseView item = (GroupHomeItemBaseView) view.getChildAt(i);
            // A card needs an entity with at least one vodInfo entry and must lie wholly inside
            // the list: top not above 0 and bottom not below the list's height.
            if (item.entity == null || Check.isListNullOrEmpty(item.entity.vodInfo)
                    || item.getTop() < 0 || item.getBottom() > view.getHeight()) continue;
            // Child index maps to adapter position by adding the first visible position, e.g.
            // first visible 5 and child 2 gives 7.
            int position = view.getFirstVisiblePosition() + i;
            // The card already playing keeps playing; scanning stops so it is not restarted.
            if (position == fragment.playingPosition) return;
            // The old player is stopped before the new one starts, so only one video plays.
            fragment.stopPlay();
            item.entity.isPlay = true;
            // Only the first video link of the card is played.
            item.vodPlayer.startPlay(item.entity.vodInfo.get(0).link);
            fragment.playingPosition = position;
            fragment.updatePlayer(item.vodPlayer);
            // Only the first qualifying card is used.
            return;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
