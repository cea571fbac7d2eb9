/*
 * Fills the four fixed topic slots of GroupFragment from a ShortTopicEntity reply, in order,
 * hiding slots that get no topic; each slot's tag holds its topic for later taps.
 */
package callbacks;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.shorttopic.ShortTopicEntity;
import com.ralrarix.motorfans.group.GroupFragment;
import com.ralrarix.motorfans.http.MyCallBack;

/**
 * Answer of the hot topics of the discover feed: the four topic slots show them (a slot's tag is
 * its topic); slots without a topic are hidden.
 */
public class HotShortTopicCallback extends MyCallBack {
    private final GroupFragment fragment;

    public HotShortTopicCallback(GroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String json) {
        ShortTopicEntity entity = Utility.getGson().fromJson(json, ShortTopicEntity.class);
        // Checking layoutTopic0 stands for all four slots, which the loop then assumes are
        // present.
        if (entity == null || !entity.isOk() || entity.data == null || fragment.layoutTopic0 == null) return;
        LinearLayout[] slots = {fragment.layoutTopic0, fragment.layoutTopic1, fragment.layoutTopic2, fragment.layoutTopic3};
        for (int i = 0; i < slots.length; i++) {
            // Example: with two topics, slots 0 and 1 show them and slots 2 and 3 get a null tag
            // and GONE; topics after the fourth are ignored.
            ShortTopicEntity.ShortTopic topic = i < entity.data.size() ? entity.data.get(i) : null;
            // A null tag also clears a topic left by an earlier reply.
            slots[i].setTag(topic);
            slots[i].setVisibility(topic == null ? View.GONE : View.VISIBLE);
            // The slot's first child must be a TextView; the title is wrapped in # on both sides.
            if (topic != null) ((TextView) slots[i].getChildAt(0)).setText("#" + topic.title + "#");
        }
    }
}
