/*
 * Ids for the analytics events of one share sheet: one logged when it is shown, one when a target
 * is picked, each logged with the same key-value pairs.
 */
package com.ralrarix.motorfans.common.ui.share;

import android.util.Pair;

/**
 * The events a share sheet logs: when shown and when a target is picked, with their parameters.
 */
public class MoreEvent {
    public final String showEventId;
    public final String shareEventId;
    public final Pair<String, String>[] params;

    @SafeVarargs
    public MoreEvent(String showEventId, String shareEventId, Pair<String, String>... params) {
        this.showEventId = showEventId;
        this.shareEventId = shareEventId;
        // An empty array when no pairs are passed.
        this.params = params;
    }
}
