package com.ralrarix.motorfans.modules.home.moment.topic;

import com.ralrarix.motorfans.modules.home.bean.CirclerRequestEntity;
import com.ralrarix.motorfans.modules.home.center.bean.NearByRidingEntity;
import com.ralrarix.motorfans.modules.home.moment.topic.entity.TopicGuideEntity;
import com.ralrarix.motorfans.modules.home.moment.topic.entity.TopicItemEntity;

import java.util.List;

/**
 * The topic square (HomeTopicFragment) and its presenter.
 */
public interface Contact {
    interface View {
        void displayFollowTopicList(List<TopicItemEntity> topicList);

        void displayRecommendTopicList(List<TopicItemEntity> topicList);

        void displayFollowErrorView();

        void displayRecommendErrorView();

        void displayGuideFragmentView(List<TopicGuideEntity> guideList);

        void dismissGuideFragmentView();

        void displayGuidePopup();

        void displayNearByUserInfo(NearByRidingEntity nearByUserInfo);

        void updateFollowStatue(int status, List<CirclerRequestEntity> dataList);
    }
}
