/*
 * Turns post types into the short type that video playback logs carry.
 */
package com.ralrarix.motorfans.track;

/**
 * Video playback logs.
 */
public class VideoTrack {
    public static class Helper {
        /** The log's shortType of a post type: the type without its "_detail" ending. */
        public static String translateType(String type) {
            // Removes every "_detail", not only a final one: "video_detail" gives "video", and
            // null gives the empty string.
            return type == null ? "" : type.replace("_detail", "");
        }
    }
}
