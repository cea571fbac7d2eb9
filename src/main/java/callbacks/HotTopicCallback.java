/*
 * Reuses HotShortTopicCallback unchanged, so its replies must parse as ShortTopicEntity and fill
 * the same slots.
 */
package callbacks;

import com.ralrarix.motorfans.group.GroupFragment;

/**
 * Answer of the hot topics (v1.5.0 request): shown in the topic slots like the hot short topics.
 */
public class HotTopicCallback extends HotShortTopicCallback {

    public HotTopicCallback(GroupFragment fragment) {
        super(fragment);
    }
}
