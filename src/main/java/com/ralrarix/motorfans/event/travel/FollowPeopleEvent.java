/*
 * Immutable event whose two final values are read through getters. A handler that matches rows by
 * getAuthorId must treat 0 on its own, because 0 names no user.
 */
package com.ralrarix.motorfans.event.travel;

/**
 * A follow state changed: authorId 0 means the recommended people were fetched again.
 */
public class FollowPeopleEvent {
    private final int authorId;
    private final int followType;

    public FollowPeopleEvent(int authorId, int followType) {
        this.authorId = authorId;
        this.followType = followType;
    }

    public int getAuthorId() {
        return authorId;
    }

    public int getFollowType() {
        return followType;
    }
}
