/*
 * Event carrying the result of a chat send; message holds the text for both outcomes.
 */
package com.ralrarix.motorfans.event;

/**
 * A chat message was sent (isSuccess) with the text message.
 */
public class ChatEvent {
    public boolean isSuccess;
    public String message;

    public ChatEvent(boolean isSuccess, String message) {
        this.isSuccess = isSuccess;
        this.message = message;
    }
}
