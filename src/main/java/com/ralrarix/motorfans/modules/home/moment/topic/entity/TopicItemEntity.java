/*
 * A topic as the list requests return it; getSortId gives the value that TopicApi describes as the
 * lastPartId cursor for paging followed topics.
 */
package com.ralrarix.motorfans.modules.home.moment.topic.entity;

/**
 * A topic (short topic) as the topic lists send it.
 */
public class TopicItemEntity {
    public int id;
    public String topicName;
    public String img;
    public String sortId;
    public String shortType;
    /** 1 followed by the signed-in user, 0 not. */
    public int followType;

    public String getSortId() {
        return sortId;
    }
}
