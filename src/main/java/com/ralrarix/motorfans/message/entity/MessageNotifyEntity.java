/*
 * A plain notification record read from JSON; @Keep stops shrinking from renaming its fields.
 */
package com.ralrarix.motorfans.message.entity;

import androidx.annotation.Keep;

/**
 * One notification of the user (system, praise or follow: MotorMessageApi.NotifyType).
 */
@Keep
public class MessageNotifyEntity {
    public int id;
    public String type;
    public String title;
    public String content;
    public int fromUid;
    public long dateline;
    /**
     * 0 means unread, and MessageNotifyListFragment then shows a dot before the text.
     */
    public int hasRead;
}
