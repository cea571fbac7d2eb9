/*
 * Click handler of a recommended-topic card that opens the topic detail screen for the card's
 * topic. It passes the topic's id as text, together with its short type.
 */
package listener;

import android.view.View;
import android.view.ViewGroup;

import com.ralrarix.motorfans.entity.shorttopic.FollowMomentEntity;
import com.ralrarix.motorfans.group.MyFollowMomentAdapter;
import com.ralrarix.motorfans.group.ShortTopicDetailActivity2;

/**
 * The recommended-topic card of the follow feed opens that topic.
 */
public class TopicImageClickListener implements View.OnClickListener {
    private final FollowMomentEntity.RecommendTopic item;
    private final ViewGroup parent;

    public TopicImageClickListener(MyFollowMomentAdapter adapter, FollowMomentEntity.RecommendTopic item, ViewGroup parent) {
        this.item = item;
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // String.valueOf turns item.id into text, so id 42 goes in as "42"; the context comes from
        // the parent view.
        ShortTopicDetailActivity2.startActivity(parent.getContext(), String.valueOf(item.id), item.shortType);
    }
}
