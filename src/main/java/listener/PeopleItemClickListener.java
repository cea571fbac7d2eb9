/*
 * Click handler for one recommended person in the follow-moment list. It logs the adapter's
 * recommend-user event when there is one, then opens that person's profile page. The adapter,
 * parent view and person are fixed at construction, one listener per bound row.
 */
package listener;

import android.view.View;
import android.view.ViewGroup;

import com.ralrarix.motorfans.entity.shorttopic.ShortTopicPeopleRecEntity;
import com.ralrarix.motorfans.group.GroupEvent;
import com.ralrarix.motorfans.group.MyFollowMomentAdapter;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.modules.mine.bio.UserBio2Activity;

/**
 * A recommended person opens their profile.
 */
public class PeopleItemClickListener implements View.OnClickListener {
    private final MyFollowMomentAdapter adapter;
    private final ViewGroup parent;
    private final ShortTopicPeopleRecEntity.People people;

    public PeopleItemClickListener(MyFollowMomentAdapter adapter, ViewGroup parent, ShortTopicPeopleRecEntity.People people) {
        this.adapter = adapter;
        this.parent = parent;
        this.people = people;
    }

    @Override
    public void onClick(View v) {
        GroupEvent event = MyFollowMomentAdapter.getGroupEvent(adapter);
        // The event comes from a static accessor on the adapter and may be null, as may its
        // recommendUserItemEvent; either case skips the log but still navigates.
        if (event != null && event.recommendUserItemEvent != null) MotorLogManager.track(event.recommendUserItemEvent);
        // The page starts from the parent view's context, and followId picks whose profile opens.
        UserBio2Activity.startActivity(parent.getContext(), people.followId);
    }
}
