/*
 * What the guide's host needs of a chosen topic: its id and its short type.
 */
package com.ralrarix.motorfans.modules.home.moment.topic.vh;

/**
 * A topic chosen in the topic guide.
 */
public interface TopicGuideItemVO2 {
    int getId();

    String getShortType();
}
