package com.ralrarix.motorfans.event;

/**
 * A chat message was sent (isSuccess) with the text con.
 */
public class ChatEvent {
    public boolean isSuccess;
    public String con;

    public ChatEvent(boolean isSuccess, String con) {
        this.isSuccess = isSuccess;
        this.con = con;
    }
}
