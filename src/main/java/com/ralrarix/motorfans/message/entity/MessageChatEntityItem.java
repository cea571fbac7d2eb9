/*
 * A plain data holder filled from JSON; @Keep stops code shrinking from renaming or removing the
 * fields the mapping depends on.
 */
package com.ralrarix.motorfans.message.entity;

import androidx.annotation.Keep;

/**
 * One private-message thread: its last message and the other user (uid, username, avatar,
 * gender).
 */
@Keep
public class MessageChatEntityItem {
    public int plid;
    public int authorid;
    public String message;
    public long dateline;
    public int uid;
    public String username;
    public String avatar;
    public int gender;
}
