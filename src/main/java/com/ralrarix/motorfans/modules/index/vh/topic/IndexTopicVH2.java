/*
 * Lists the day's topics, one line per topic, and reports which topic was tapped. setData rebuilds
 * the lines on each bind from the entity's list. Each line keeps its own topic in its click
 * listener, and Creator shares one interact among the holders.
 */
package com.ralrarix.motorfans.modules.index.vh.topic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.home.TopicEntity;
import com.ralrarix.motorfans.entity.home.TopicRecommendListEntity;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * Today's topics, one line each; a tap opens the topic.
 */
public class IndexTopicVH2 extends AbsViewHolder2<TopicRecommendListEntity> {
    private final LinearLayout vContainer;
    private final ItemInteract interact;

    public IndexTopicVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        vContainer = itemView.findViewById(R.id.index_topic_container);
    }

    @Override
    public void setData(TopicRecommendListEntity data) {
        // Clears the lines first. Otherwise a reused holder would add the new topics below the old
        // ones.
        vContainer.removeAllViews();
        // An empty list leaves the container with no lines.
        for (TopicEntity topic : data.list) {
            // Inflating with the container as parent gives the line correct layout params, and
            // attachToRoot false leaves addView to add it. The cast requires the line layout's
            // root to be a TextView.
            TextView view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_index_topic_line, vContainer, false);
            // Wraps the name in hash marks, so a topic named Ride shows as #Ride#.
            view.setText("#" + topic.topicName + "#");
            // Each lambda captures that loop's topic, so every line reports its own topic.
            view.setOnClickListener(v -> interact.onTopicClick(topic));
            vContainer.addView(view);
        }
    }

    public interface ItemInteract {
        void onTopicClick(TopicEntity topic);
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<TopicRecommendListEntity> createViewHolder(ViewGroup parent) {
            return new IndexTopicVH2(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_index_topic, parent, false), interact);
        }
    }
}
