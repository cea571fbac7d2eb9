/*
 * Queues app events with the current user id through a single static entry point. The track
 * variants turn varargs or a list of key/value pairs into parallel key and value arrays. The last
 * updateLog hands these to EventManager and swallows any failure.
 */
package com.ralrarix.motorfans.modules.log;

import android.util.Pair;

import com.milo.log.EventManager;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;

import java.util.List;

/**
 * The app's event log: each event is queued (EventManager) with the user id and its key/value
 * data; UpdateLogAndCtrService uploads the queue.
 */
public class MotorLogManager {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final MotorLogManager instance = new MotorLogManager();

    public static MotorLogManager getInstance() {
        return instance;
    }

    /**
     * With no pairs the event is logged with empty key and value arrays.
     */
    public static void track(String eventId, Pair<String, String>... data) {
        getInstance().updateLog(eventId, data);
    }

    public static void track(String eventId, List<Pair<String, String>> data) {
        // A null list becomes an empty array. The unchecked Pair[] holds the same pairs in list
        // order.
        getInstance().updateLog(eventId, data == null ? new Pair[0] : data.toArray(new Pair[0]));
    }

    public void updateLog(String eventId, Pair<String, String>... data) {
        // Splits pairs index by index, so Pair("a","1") and Pair("b","2") give keys [a, b] and
        // values [1, 2]. A null array gives two empty arrays, while a null pair inside it throws
        // here, outside the try.
        String[] keys = new String[data == null ? 0 : data.length];
        String[] values = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = data[i].first;
            values[i] = data[i].second;
        }
        updateLog(eventId, keys, values);
    }

    public void updateLog(String eventId, String[] keys, String[] values) {
        try {
            // Reads the uid at each call, so the logged id is whoever is signed in when the event
            // is logged.
            EventManager.getInstance().updateLogStrs(eventId, String.valueOf(IUserInfoHolder.userInfo.getUid()), keys, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
