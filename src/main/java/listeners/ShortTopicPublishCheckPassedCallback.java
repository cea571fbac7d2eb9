/*
 * Callback run after the publish checks pass. It starts the common publish activity, with the
 * group entity the activity builds for this topic placed under the extra key.
 */
package listeners;

import android.content.Intent;

import com.ralrarix.motorfans.common.checkable.CheckableJobs;
import com.ralrarix.motorfans.group.ShortTopicDetailActivity2;
import com.ralrarix.motorfans.group.publish.CommonPublishActivity;

/**
 * Login and phone are in order: the group publish screen opens with this topic picked (extra "d",
 * as the group picker returns it).
 */
public class ShortTopicPublishCheckPassedCallback implements CheckableJobs.OnAllCheckLegalListener {
    private final ShortTopicDetailActivity2 activity;

    public ShortTopicPublishCheckPassedCallback(ShortTopicDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onAllCheckLegal() {
        Intent intent = new Intent(activity, CommonPublishActivity.class);
        // buildGroupEntity() is called at this moment, so it reflects the topic state when the
        // checks finish, not when the tap happened.
        intent.putExtra("d", activity.buildGroupEntity());
        activity.startActivity(intent);
    }
}
