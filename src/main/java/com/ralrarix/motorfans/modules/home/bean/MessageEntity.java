package com.ralrarix.motorfans.modules.home.bean;

/**
 * Unread counts of the signed-in user: new posts of followed people, and unread messages.
 */
public class MessageEntity {
    public int followNotice;
    public int mineNotify;
    /** unread private messages, unread system notifications */
    public int normMessage;
    public int sysMsgCnt;
}
