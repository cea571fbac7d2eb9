/*
 * Holds the topic-square rows in a Pandora data set and keeps them in order: a nearby card pinned
 * at index 0, followed sections in the middle and the recommended section last. Every mutator
 * finds rows by scanning, with findGroup or instanceof, so as long as only these methods add rows
 * there is at most one recommended group and one nearby card.
 */
package com.ralrarix.motorfans.modules.home.moment.topic;

import com.ralrarix.motorfans.modules.home.center.bean.NearByRidingEntity;
import com.ralrarix.motorfans.modules.home.moment.topic.entity.TopicGroupEntity;
import com.ralrarix.motorfans.modules.home.moment.topic.entity.TopicItemEntity;

import java.util.List;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;

/**
 * Rows of the topic square: the nearby card on top, the followed topics, then the recommended
 * batch.
 */
public class TopicDataSet extends PandoraRealRvDataSet<DataSet.Data> {

    public TopicDataSet() {
        super(Pandora.<DataSet.Data>real());
    }

    public void clearData() {
        clearAllData();
    }

    /** Followed topics go before the recommended batch. */
    public void appendTopic(TopicGroupEntity entity) {
        TopicGroupEntity recommend = findGroup(TopicGroupEntity.TYPE_RECOMMEND);
        if (recommend != null) {
            // Inserting at the recommended group's index pushes that group down one place, so rows
            // [nearby, recommend] become [nearby, follow, recommend].
            add(indexOf(recommend), entity);
        } else {
            add(entity);
        }
    }

    /** A new batch replaces the one shown. */
    public void setRecommendTopic(List<TopicItemEntity> list) {
        TopicGroupEntity recommend = findGroup(TopicGroupEntity.TYPE_RECOMMEND);
        if (recommend == null) {
            add(new TopicGroupEntity(TopicGroupEntity.TYPE_RECOMMEND, list));
        } else {
            // Replacing the list in place does not tell the adapter, hence the explicit
            // notifyChanged.
            recommend.list = list;
            notifyChanged();
        }
    }

    public void updateRecommendChangeStatue(boolean changing) {
        TopicGroupEntity recommend = findGroup(TopicGroupEntity.TYPE_RECOMMEND);
        // Skips notifying when the flag already has the requested value, so repeated calls cause
        // no redraw.
        if (recommend != null && recommend.changing != changing) {
            recommend.changing = changing;
            notifyChanged();
        }
    }

    /** The follow state of topic id, in every section. */
    public void updateRecommendFollowStatue(int status, int id) {
        // Scans every group, not only the recommended one, so a topic shown both as followed and
        // as recommended gets the same followType.
        for (int i = 0; i < getCount(); i++) {
            if (!(getDataByIndex(i) instanceof TopicGroupEntity)) continue;
            for (TopicItemEntity item : ((TopicGroupEntity) getDataByIndex(i)).list) {
                if (item.id == id) item.followType = status;
            }
        }
        notifyChanged();
    }

    public void setNearByUserList(NearByRidingEntity entity) {
        // An existing card is removed first, so repeated loads replace it at the top instead of
        // stacking cards.
        if (getCount() > 0 && getDataByIndex(0) instanceof NearByRidingEntity) {
            removeAtPos(0);
        }
        add(0, entity);
    }

    /**
     * Returns the first group whose type equals the argument, or null when there is none.
     */
    private TopicGroupEntity findGroup(String type) {
        for (int i = 0; i < getCount(); i++) {
            DataSet.Data data = getDataByIndex(i);
            if (data instanceof TopicGroupEntity && type.equals(((TopicGroupEntity) data).type)) {
                return (TopicGroupEntity) data;
            }
        }
        return null;
    }
}
