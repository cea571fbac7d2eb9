/*
 * Handles taps on topic entries in the recommend feed. It logs a tracking event with the topic's
 * id and then opens the topic square for that topic, using the fragment's context.
 */
package helpers;

import com.ralrarix.motorfans.entity.home.TopicEntity;
import com.ralrarix.motorfans.modules.home.moment.topic.TopicSquareActivity;
import com.ralrarix.motorfans.modules.home.recommend.IndexMainFragment;
import com.ralrarix.motorfans.modules.index.vh.topic.IndexTopicVH2;
import com.ralrarix.motorfans.modules.log.MotorLogManager;

import android.util.Pair;

/**
 * A tap on one of today's topics opens the topic square on it.
 */
public class TopicListener implements IndexTopicVH2.ItemInteract {
    private final IndexMainFragment fragment;

    public TopicListener(IndexMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTopicClick(TopicEntity topic) {
        // The tracking id string is passed unchanged; the topic id is sent as text.
        MotorLogManager.track("A_10209001003", new Pair<>("id", String.valueOf(topic.id)));
        // The Kotlin companion object is reached from Java through Companion, and the id is passed
        // as a String.
        TopicSquareActivity.Companion.startAction(fragment.getContext(), String.valueOf(topic.id));
    }
}
