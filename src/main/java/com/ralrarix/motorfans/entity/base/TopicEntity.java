/*
 * The topic attached to a post. It is Serializable so it can travel as an intent extra, and its
 * Builder fills a new instance one field at a time.
 */
package com.ralrarix.motorfans.entity.base;

import java.io.Serializable;

/**
 * The topic a post is published under: its kind, name and colour.
 */
public class TopicEntity implements Serializable {
    /** A label topic (a plain tag such as "其他"). */
    public static final String TYPE_LABEL = "label";

    public String topicType;
    public String topicColor;
    public String topicName;

    /**
     * Every setter writes into the same instance, and build returns that instance, not a copy.
     * Calling build twice, or calling a setter after build, changes the object that was already
     * handed out.
     */
    public static class Builder {
        private final TopicEntity entity = new TopicEntity();

        public Builder topicType(String topicType) {
            entity.topicType = topicType;
            return this;
        }

        public Builder topicColor(String topicColor) {
            entity.topicColor = topicColor;
            return this;
        }

        public Builder topicName(String topicName) {
            entity.topicName = topicName;
            return this;
        }

        public TopicEntity build() {
            return entity;
        }
    }
}
