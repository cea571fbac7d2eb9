// Stands in for the milo log SDK's com.milo.log.EventManager (not served by a registry): queues one
// event log row (EventEntity) for a later upload.
package com.milo.log;

import com.google.gson.Gson;
import com.milo.log.entity.EventEntity;

import java.util.LinkedHashMap;
import java.util.Map;

public class EventManager {
    private static final EventManager instance = new EventManager();

    public static EventManager getInstance() {
        return instance;
    }

    public void updateLogStrs(String eventId, String uid, String[] keys, String[] values) {
        Map<String, String> data = new LinkedHashMap<>();
        for (int i = 0; keys != null && values != null && i < keys.length && i < values.length; i++) {
            data.put(keys[i], values[i]);
        }
        EventEntity entity = new EventEntity();
        entity.eventid = eventId;
        entity.uid = uid;
        entity.time = System.currentTimeMillis();
        entity.data = new Gson().toJson(data);
        entity.save();
    }
}
