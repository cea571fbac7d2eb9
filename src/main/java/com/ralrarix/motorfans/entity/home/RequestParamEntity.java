/*
 * Carries three paging values as strings. Each getter turns null into "", so reads never return
 * null, while the setters store whatever is passed, null included.
 */
package com.ralrarix.motorfans.entity.home;

import androidx.annotation.Keep;

@Keep
public class RequestParamEntity {
    public String lastPartId;

    public String lastTime;

    public String lastScore;

    public String getLastPartId() {
        return lastPartId == null ? "" : lastPartId;
    }

    public void setLastPartId(String lastPartId) {
        this.lastPartId = lastPartId;
    }

    public String getLastScore() {
        return lastScore == null ? "" : lastScore;
    }

    public void setLastScore(String lastScore) {
        this.lastScore = lastScore;
    }

    public String getLastTime() {
        return lastTime == null ? "" : lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }
}
