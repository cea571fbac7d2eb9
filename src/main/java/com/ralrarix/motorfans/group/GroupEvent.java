/*
 * Holds the tracking keys a moment list reports for each action, together with the id, type and
 * subType that go with them. It is built through newBuilder: every setter writes into one shared
 * instance, and build returns that instance. Keys that are never set stay null.
 */
package com.ralrarix.motorfans.group;

/**
 * The tracking events a moment list reports its actions with.
 */
public class GroupEvent {
    public String recommendUserFollowEvent;
    public String subType;
    public String recommendUserChangeEvent;
    public String recommendUserItemEvent;
    public String userIconEvent;
    public String userFollowEvent;
    public String userUnFollowEvent;
    public String replayItemEvent;
    /**
     * No builder setter writes relativeId, so it is either assigned on the built object or left
     * null.
     */
    public String relativeId;
    public String praiseEvent;
    public String unPraiseEvent;
    public String replayEvent;
    public String linkEvent;
    /**
     * Filled by the builder's circlerFromEvent; the method's name differs from the field's.
     */
    public String circlerFrom;
    public String id;
    public String type;

    /**
     * Each call starts a new builder, and with it a new event.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * Created along with the builder, so each builder owns exactly one GroupEvent. Using a
         * builder again after build changes the event it already returned.
         */
        private final GroupEvent event = new GroupEvent();

        public Builder recommendUserFollowEvent(String key) {
            event.recommendUserFollowEvent = key;
            return this;
        }

        public Builder subType(String subType) {
            event.subType = subType;
            return this;
        }

        public Builder recommendUserChangeEvent(String key) {
            event.recommendUserChangeEvent = key;
            return this;
        }

        public Builder recommendUserItemEvent(String key) {
            event.recommendUserItemEvent = key;
            return this;
        }

        public Builder userIconEvent(String key) {
            event.userIconEvent = key;
            return this;
        }

        public Builder userFollowEvent(String key) {
            event.userFollowEvent = key;
            return this;
        }

        public Builder praiseEvent(String key) {
            event.praiseEvent = key;
            return this;
        }

        public Builder unPraiseEvent(String key) {
            event.unPraiseEvent = key;
            return this;
        }

        public Builder replayEvent(String key) {
            event.replayEvent = key;
            return this;
        }

        public Builder linkEvent(String key) {
            event.linkEvent = key;
            return this;
        }

        public Builder userUnFollowEvent(String key) {
            event.userUnFollowEvent = key;
            return this;
        }

        public Builder replayItemEvent(String key) {
            event.replayItemEvent = key;
            return this;
        }

        public Builder circlerFromEvent(String key) {
            event.circlerFrom = key;
            return this;
        }

        public Builder id(String id) {
            event.id = id;
            return this;
        }

        public Builder type(String type) {
            event.type = type;
            return this;
        }

        /**
         * Returns the same instance on every call, not a copy.
         */
        public GroupEvent build() {
            return event;
        }
    }
}
