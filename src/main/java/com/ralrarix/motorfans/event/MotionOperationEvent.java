/*
 * Event object pairing a boolean flag with a list of strings; GroupFollowFragment reloads its list
 * when it receives one whose flag is false.
 */
package com.ralrarix.motorfans.event;

import java.util.List;

public class MotionOperationEvent {
    public boolean operation;
    public List<String> shortTopic;

    public MotionOperationEvent(boolean operation, List<String> shortTopic) {
        this.operation = operation;
        this.shortTopic = shortTopic;
    }

    public boolean getOperation() {
        return operation;
    }

    public List<String> getShortTopic() {
        return shortTopic;
    }

}
