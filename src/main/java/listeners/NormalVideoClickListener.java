/*
 * Click handler that toggles a feed card's video. The new play flag is the opposite of whether the
 * player is playing now.
 */
package listeners;

import android.view.View;

import com.ralrarix.motorfans.group.GroupHomeItemBaseView;

/**
 * A tap on a feed card's video plays it (muted) or, while it plays, stops it.
 */
public class NormalVideoClickListener implements View.OnClickListener {
    private final GroupHomeItemBaseView itemView;

    public NormalVideoClickListener(GroupHomeItemBaseView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        // The flag is stored on the entity. For example, while playing the flag becomes false and
        // playback stops; while idle it becomes true and the first video link starts.
        itemView.entity.isPlay = !itemView.vodPlayer.isPlaying();
        if (itemView.entity.isPlay) {
            itemView.vodPlayer.startPlay(itemView.entity.vodInfo.get(0).link);
        } else {
            // Playback is recorded before the player stops; stopPlay receives true.
            GroupHomeItemBaseView.trackPlaybackOf(itemView);
            itemView.vodPlayer.stopPlay(true);
        }
    }
}
