/*
 * Tap handler for the swap-batch button of the recommended people. It logs the adapter's change
 * event if one is set, then asks the shared GroupPeopleRecommend to fetch a new set.
 */
package listener;

import android.view.View;

import com.ralrarix.motorfans.group.GroupEvent;
import com.ralrarix.motorfans.group.GroupPeopleRecommend;
import com.ralrarix.motorfans.group.MyFollowMomentAdapter;
import com.ralrarix.motorfans.modules.log.MotorLogManager;

/**
 * "换一批" of the recommended people: fetches them again.
 */
public class RecommendChangeClickListener implements View.OnClickListener {
    private final MyFollowMomentAdapter adapter;

    public RecommendChangeClickListener(MyFollowMomentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        GroupEvent event = MyFollowMomentAdapter.getGroupEvent(adapter);
        // A missing group event or change event only skips logging; the refresh below still runs.
        if (event != null && event.recommendUserChangeEvent != null) MotorLogManager.track(event.recommendUserChangeEvent);
        // Called with false on the singleton; this listener updates no view itself.
        GroupPeopleRecommend.getInstance().refreshGroupPeople(false);
    }
}
