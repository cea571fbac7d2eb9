package com.ralrarix.motorfans.modules.home;

import com.ralrarix.motorfans.modules.home.bean.MessageEntity;

/**
 * Keeps the last unread counts fetched, for the screens that show them.
 */
public class HomeMessageManager {
    private static final HomeMessageManager INSTANCE = new HomeMessageManager();
    private MessageEntity msgEntity = new MessageEntity();

    public static HomeMessageManager getInstance() {
        return INSTANCE;
    }

    public void setMessageEntity(MessageEntity entity) {
        this.msgEntity = entity;
    }

    public MessageEntity getMsgEntity() {
        return msgEntity;
    }
}
