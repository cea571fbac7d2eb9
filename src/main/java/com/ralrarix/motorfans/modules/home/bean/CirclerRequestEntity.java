package com.ralrarix.motorfans.modules.home.bean;

/**
 * A topic (circle) to follow: its id and kind.
 */
public class CirclerRequestEntity {
    public int shortTopicId;
    public String shortType;

    public int getShortTopicId() {
        return shortTopicId;
    }

    public static class Builder {
        private final CirclerRequestEntity entity = new CirclerRequestEntity();

        public Builder shortTopicId(int id) {
            entity.shortTopicId = id;
            return this;
        }

        public Builder shortType(String shortType) {
            entity.shortType = shortType;
            return this;
        }

        public CirclerRequestEntity build() {
            return entity;
        }
    }
}
