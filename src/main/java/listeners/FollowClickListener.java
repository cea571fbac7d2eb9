/*
 * Click handler of a card's follow button. It tracks the event's follow entry when there is one,
 * then leaves following or unfollowing to the follow view itself.
 */
package listeners;

import android.view.View;

import com.ralrarix.motorfans.group.GroupEvent;
import com.ralrarix.motorfans.group.GroupHomeItemBaseView;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.view.FollowView;

/**
 * Follow button of a feed card: logs the group's follow event, then follows or unfollows the
 * author.
 */
public class FollowClickListener implements View.OnClickListener {
    private final FollowView followView;
    private final GroupEvent event;

    /**
     * Only the follow view and the event are kept; the author id and follow type arguments are not
     * stored.
     */
    public FollowClickListener(GroupHomeItemBaseView itemView, FollowView followView, int autherid, int followType, GroupEvent event) {
        this.followView = followView;
        this.event = event;
    }

    @Override
    public void onClick(View v) {
        // event is used without a null check, so it must be non-null; only its userFollowEvent may
        // be null.
        if (event.userFollowEvent != null) MotorLogManager.track(event.userFollowEvent);
        followView.clickFollowPeople();
    }
}
