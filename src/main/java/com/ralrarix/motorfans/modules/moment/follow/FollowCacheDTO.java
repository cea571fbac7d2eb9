/*
 * Subclass of Task that carries two further Task references, cacheFeed and cacheTopic, each
 * assigned through its own setter.
 */
package com.ralrarix.motorfans.modules.moment.follow;

import com.ralrarix.motorfans.data.httpcache.Task;

public class FollowCacheDTO extends Task {
    public Task cacheFeed;
    public Task cacheTopic;

    public void setCacheFeed(Task cacheFeed) {
        this.cacheFeed = cacheFeed;
    }

    public void setCacheTopic(Task cacheTopic) {
        this.cacheTopic = cacheTopic;
    }
}
