/*
 * Immutable event holding a topic id and its new status. toString prints both, so topic 7 being
 * followed gives FollowShortTopicEvent{id=7, status=1}.
 */
package com.ralrarix.motorfans.event.travel;

/**
 * A topic was followed (status 1) or unfollowed (0).
 */
public class FollowShortTopicEvent {
    private final int id;
    private final int status;

    public FollowShortTopicEvent(int id, int status) {
        this.id = id;
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "FollowShortTopicEvent{id=" + id + ", status=" + status + "}";
    }
}
