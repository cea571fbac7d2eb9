/*
 * Event of a follow change. All three fields are public, and the shown code sets them only in the
 * constructor.
 */
package com.ralrarix.motorfans.event;

/**
 * A follow change of the signed-in user: status 1 followed, 0 unfollowed, 3 followed back (now
 * mutual); type is the list it came from ("myFollowees"/"myFollowers"); id is the other user.
 */
public class FollowEvent {
    public int status;
    public String type;
    public int id;

    public FollowEvent(int status, String type, int id) {
        this.status = status;
        this.type = type;
        this.id = id;
    }
}
