// Stands in for the milo log SDK's com.milo.log.entity.UpdateEventEntity (not served by a
// registry): the body of one log upload.
package com.milo.log.entity;

import java.util.ArrayList;

public class UpdateEventEntity {
    public String deviceid;
    public String plateform;
    public String channel;
    public String client;
    public String os;
    public String version;
    public ArrayList<EventEntity> logs;
}
