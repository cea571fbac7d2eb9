/*
 * Stores the recommended people in GroupPeopleRecommend and notifies listeners through EventBus;
 * the store's refreshing flag is cleared on every outcome.
 */
package callbacks;

import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.shorttopic.ShortTopicPeopleRecEntity;
import com.ralrarix.motorfans.event.travel.FollowPeopleEvent;
import com.ralrarix.motorfans.group.GroupPeopleRecommend;
import com.ralrarix.motorfans.http.MyCallBack;

import org.greenrobot.eventbus.EventBus;

/**
 * Answer of the recommended-people request: keeps the people in the store, ends its refreshing
 * state (also on failure) and tells the lists with a FollowPeopleEvent of author 0.
 */
public class GroupPeopleResponseCallback extends MyCallBack {
    private final GroupPeopleRecommend recommend;

    public GroupPeopleResponseCallback(GroupPeopleRecommend recommend, boolean refresh) {
        this.recommend = recommend;
    }

    @Override
    public void onSuccess(String json) {
        // Cleared before parsing so an unparsable or not-ok reply still ends the refreshing state.
        recommend.refreshing = false;
        ShortTopicPeopleRecEntity entity = Utility.getGson().fromJson(json, ShortTopicPeopleRecEntity.class);
        // A null or not-ok entity leaves the previous recPeople in place and posts no event.
        if (entity == null || !entity.isOk()) {
            return;
        }
        recommend.recPeople = entity;
        // The event is posted only after recPeople is replaced, so subscribers read the new list.
        EventBus.getDefault().post(new FollowPeopleEvent(0, 0));
    }

    @Override
    public void onError(int typeError, String tip) {
        // Failure clears the flag too, letting a later request start again.
        recommend.refreshing = false;
    }
}
