/*
 * Binds one TopicGroupEntity: the title and the change button depend on whether the type is the
 * recommended one, and the rows are rebuilt from the entity on every bind. Taps on "换一换" and on a
 * topic row go to the page listener; Creator inflates the section layout and gives every holder
 * the same listener.
 */
package com.ralrarix.motorfans.modules.home.moment.topic.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.home.moment.topic.HomeTopicFragment;
import com.ralrarix.motorfans.modules.home.moment.topic.entity.TopicGroupEntity;
import com.ralrarix.motorfans.modules.home.moment.topic.entity.TopicItemEntity;
import com.ralrarix.motorfans.view.FollowView;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * A section of the topic square: its title, its topics (each with a follow button) and, for the
 * recommended batch, "换一换".
 */
public class TopicGroupVH2 extends AbsViewHolder2<TopicGroupEntity> {
    private final HomeTopicFragment.OnTopicPageListener listener;
    public final TextView vTitle;
    public final TextView vChange;
    public final LinearLayout vList;

    public TopicGroupVH2(View itemView, HomeTopicFragment.OnTopicPageListener listener) {
        super(itemView);
        this.listener = listener;
        vTitle = itemView.findViewById(R.id.vTopicGroupTitle);
        vChange = itemView.findViewById(R.id.vTopicGroupChange);
        vList = itemView.findViewById(R.id.vTopicGroupList);
        // Wired once per holder; since vChange is visible only for recommended sections, only
        // those can trigger changeRecommend.
        vChange.setOnClickListener(v -> listener.changeRecommend());
    }

    @Override
    public void setData(TopicGroupEntity data) {
        boolean recommend = TopicGroupEntity.TYPE_RECOMMEND.equals(data.type);
        vTitle.setText(recommend ? "推荐圈子" : "我关注的圈子");
        vChange.setVisibility(recommend ? View.VISIBLE : View.GONE);
        vChange.setText(data.changing ? "换一批中..." : "换一换");
        // Holders are reused across binds, so the old rows are dropped before the current list is
        // added; an empty list leaves the section with no rows.
        vList.removeAllViews();
        for (final TopicItemEntity item : data.list) {
            View row = LayoutInflater.from(getContext()).inflate(R.layout.item_topic_square_topic, vList, false);
            ((TextView) row.findViewById(R.id.vTopicName)).setText(item.topicName);
            FollowView followView = row.findViewById(R.id.followView);
            // followType 1 is drawn as followed; any other value is drawn as not followed.
            if (item.followType == 1) followView.setStatusFollow(); else followView.setStatusUnFollow();
            // The row's current id, shortType and followType go to the follow button on every
            // bind.
            followView.addShortTopicListener(item.id, item.shortType, item.followType);
            // The lambda captures this iteration's item, so each row opens its own topic.
            row.setOnClickListener(v -> listener.openTopic(v, item));
            vList.addView(row);
        }
    }

    public static final class Creator extends ViewHolderCreator {
        private final HomeTopicFragment.OnTopicPageListener listener;

        public Creator(HomeTopicFragment.OnTopicPageListener listener) {
            this.listener = listener;
        }

        @Override
        public AbsViewHolder2<TopicGroupEntity> createViewHolder(ViewGroup parent) {
            return new TopicGroupVH2(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_topic_square_group, parent, false), listener);
        }
    }
}
