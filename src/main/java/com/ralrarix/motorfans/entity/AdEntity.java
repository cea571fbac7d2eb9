/*
 * Stores splash ads as LitePal rows. copyEntityWithSameIdForMainAttr overwrites every field except
 * realId from another ad, so a stored row can take fresh content while keeping its realId and its
 * LitePal row id.
 */
package com.ralrarix.motorfans.entity;

import org.litepal.crud.LitePalSupport;

/**
 * A splash ad: the server's id (realId), its picture and where a tap leads, shown between
 * startTime and endTime.
 */
public class AdEntity extends LitePalSupport {
    public int realId;
    public String pic;
    public String link;
    public String title;
    public long startTime;
    public long endTime;

    /** Takes the shown attributes of an ad with the same realId. */
    public void copyEntityWithSameIdForMainAttr(AdEntity other) {
        pic = other.pic;
        link = other.link;
        title = other.title;
        startTime = other.startTime;
        endTime = other.endTime;
    }

    /**
     * The id LitePal gave this row, which is separate from the server's realId.
     */
    public long getSelfLitePalId() {
        return getBaseObjId();
    }
}
