/*
 * Tells the Pandora mapping pool how TopicGroupEntity rows become holders: a row's type string is
 * its sub-type token, and both tokens share one TopicGroupVH2.Creator built with the page
 * listener.
 */
package com.ralrarix.motorfans.modules.home.moment.topic;

import com.ralrarix.motorfans.modules.home.moment.topic.entity.TopicGroupEntity;
import com.ralrarix.motorfans.modules.home.moment.topic.vh.TopicGroupVH2;

import osp.leobert.android.pandora.rv.DateVhMappingPool;
import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * Maps the topic sections (followed, recommended) to their holder; taps go to the page listener.
 */
public class TopicVOFactory implements DateVhMappingPool.DVRelation<TopicGroupEntity> {
    private final ViewHolderCreator creator;

    public TopicVOFactory(HomeTopicFragment.OnTopicPageListener listener) {
        creator = new TopicGroupVH2.Creator(listener);
    }

    @Override
    public Class<TopicGroupEntity> getDataClz() {
        return TopicGroupEntity.class;
    }

    @Override
    public int one2N() {
        // Two, matching the two type constants TopicGroupEntity defines.
        return 2;
    }

    @Override
    public String subTypeToken(TopicGroupEntity data) {
        return data.type;
    }

    @Override
    public ViewHolderCreator getVhCreator(String subTypeToken) {
        // The token is ignored; TopicGroupVH2 itself picks the title and the change button from
        // the type.
        return creator;
    }
}
