/*
 * Shows the follow feed's topic row as one line of names and reports a tap with the whole row.
 * setData rebuilds the text on each bind, and Creator shares one interact among holders.
 */
package com.ralrarix.motorfans.modules.moment.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.home.moment.topic.entity.TopicItemEntity;
import com.ralrarix.motorfans.modules.moment.voImpl.TopicListVoImpl;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * The topics row of the follow feed; a tap opens the topic square.
 */
public class MomentFollowVH2 extends AbsViewHolder2<TopicListVoImpl> {
    private final TextView vTopicsTV;
    /**
     * Null until the first bind, and the click passes it through as is.
     */
    private TopicListVoImpl data;

    public MomentFollowVH2(View itemView, ItemInteract interact) {
        super(itemView);
        vTopicsTV = itemView.findViewById(R.id.moment_follow_topics);
        // Unlike the other rows, a tap before the first bind still calls onTopicListClick, with
        // null.
        itemView.setOnClickListener(v -> interact.onTopicListClick(data));
    }

    @Override
    public void setData(TopicListVoImpl data) {
        this.data = data;
        StringBuilder text = new StringBuilder();
        for (TopicItemEntity topic : data.list) {
            // Each topic adds "#name#" and two spaces.
            text.append('#').append(topic.topicName).append("#  ");
        }
        // Trim drops only the trailing spaces, so topics A and B show as "#A#  #B#". An empty list
        // gives empty text.
        vTopicsTV.setText(text.toString().trim());
    }

    public interface ItemInteract {
        void onTopicListClick(TopicListVoImpl vo);
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<TopicListVoImpl> createViewHolder(ViewGroup parent) {
            return new MomentFollowVH2(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_moment_follow_topics, parent, false), interact);
        }
    }
}
