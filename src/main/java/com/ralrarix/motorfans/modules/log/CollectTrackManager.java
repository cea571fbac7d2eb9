/*
 * Records which publish entry was used, by sending a fixed event id to MotorLogManager.track with
 * no extra data.
 */
package com.ralrarix.motorfans.modules.log;

/**
 * Tracks which publish entry the user took, through MotorLogManager.
 */
public class CollectTrackManager {
    /**
     * One shared instance, created when the class loads.
     */
    public static final CollectTrackManager INSTANCE = new CollectTrackManager();

    /** Publish to a group (from the square page). */
    public void trackGroupPublish() {
        MotorLogManager.track("collect_publish_group");
    }

    /** Publish to a topic (from the follow page). */
    public void trackTopicPublish() {
        MotorLogManager.track("collect_publish_topic");
    }
}
