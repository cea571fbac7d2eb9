/*
 * Click handler on a feed card's header. It logs the icon event if the card has one, records the
 * card's video playback, then opens the author's profile using the entity's author id.
 */
package listeners;

import android.view.View;

import com.ralrarix.motorfans.group.GroupHomeItemBaseView;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.modules.mine.bio.UserBio2Activity;

/**
 * The header of a feed card opens the author's profile (like the author row).
 */
public class HeaderClickListener implements View.OnClickListener {
    private final GroupHomeItemBaseView itemView;

    public HeaderClickListener(GroupHomeItemBaseView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        if (itemView.event != null && itemView.event.userIconEvent != null) {
            MotorLogManager.track(itemView.event.userIconEvent);
        }
        // Runs on every tap before the profile opens, whether or not an event was logged.
        GroupHomeItemBaseView.trackPlaybackOf(itemView);
        UserBio2Activity.startActivity(itemView.getContext(), itemView.entity.autherid);
    }
}
