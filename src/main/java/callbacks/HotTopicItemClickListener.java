/*
 * Opens the detail page of the hot topic tapped in the ranking list, reading it from the
 * fragment's adapter.
 */
package callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.ralrarix.motorfans.entity.shorttopic.ShortTopicEntity;
import com.ralrarix.motorfans.group.HotShortTopicListFragment;
import com.ralrarix.motorfans.group.ShortTopicDetailActivity2;

/**
 * A topic of the hot ranking opens its detail page.
 */
public class HotTopicItemClickListener implements AdapterView.OnItemClickListener {
    private final HotShortTopicListFragment fragment;

    public HotTopicItemClickListener(HotShortTopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the adapter's count are ignored, since getItem has no topic for
        // them.
        if (position >= fragment.adapter.getCount()) {
            return;
        }
        ShortTopicEntity.ShortTopic topic = fragment.adapter.getItem(position);
        // The numeric id is passed as text, along with the topic's shortType.
        ShortTopicDetailActivity2.startActivity(fragment.getContext(), topic.id + "", topic.shortType);
    }
}
