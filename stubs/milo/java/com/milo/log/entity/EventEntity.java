// Stands in for the milo log SDK's com.milo.log.entity.EventEntity (not served by a registry): one
// queued event log row.
package com.milo.log.entity;

import org.litepal.crud.LitePalSupport;

public class EventEntity extends LitePalSupport {
    public String eventid;
    public String uid;
    public long time;
    public String data;
}
