/*
 * Event with the post's detailId and its new praiseState; any value other than 1 means unpraised.
 */
package com.ralrarix.motorfans.event;

/** A post was praised (praiseState 1) or unpraised. */
public class PraisePostEvent {
    public int detailId;
    public int praiseState;

    public PraisePostEvent(int detailId, int praiseState) {
        this.detailId = detailId;
        this.praiseState = praiseState;
    }
}
