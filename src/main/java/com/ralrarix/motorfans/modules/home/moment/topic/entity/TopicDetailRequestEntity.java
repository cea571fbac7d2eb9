/*
 * Holds the fields of a topic detail query, assembled through Builder. Only sid, uid and shortType
 * have builder setters, so title, type and relatedId stay null on a built entity, and uid has no
 * getter.
 */
package com.ralrarix.motorfans.modules.home.moment.topic.entity;

/**
 * What a topic detail query asks for.
 */
public class TopicDetailRequestEntity {
    private String title;
    private String sid;
    private String type;
    private String relatedId;
    private String shortType;
    private String uid;

    public String getTitle() {
        return title;
    }

    public String getSid() {
        return sid;
    }

    public String getType() {
        return type;
    }

    public String getRelatedId() {
        return relatedId;
    }

    public String getShortType() {
        return shortType;
    }

    public static class Builder {
        /**
         * build returns this same instance, so calling setters after build changes the object
         * already returned.
         */
        private final TopicDetailRequestEntity entity = new TopicDetailRequestEntity();

        public Builder sid(String sid) {
            entity.sid = sid;
            return this;
        }

        public Builder uid(String uid) {
            entity.uid = uid;
            return this;
        }

        public Builder shortType(String shortType) {
            entity.shortType = shortType;
            return this;
        }

        public TopicDetailRequestEntity build() {
            return entity;
        }
    }
}
