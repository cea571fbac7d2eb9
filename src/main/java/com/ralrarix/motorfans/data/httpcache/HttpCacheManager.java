/*
 * Stores, reads and deletes cached JSON answers as JsonCacheEntity rows keyed by the task's
 * versionKey. stash deletes any old row before saving, so a key written through this manager has
 * at most one row. All three methods lock the shared instance, so a delete-then-save never
 * interleaves with a fetch.
 */
package com.ralrarix.motorfans.data.httpcache;

import com.ralrarix.motorfans.dbcache.entity.JsonCacheEntity;

import java.util.List;

import org.litepal.LitePal;

/**
 * Keeps answers in the app database (JsonCacheEntity, tag "http_cache"), one per versionKey.
 */
public class HttpCacheManager {
    private static final String TAG = "http_cache";
    private static final HttpCacheManager INSTANCE = new HttpCacheManager();

    public static HttpCacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized void stash(Task task) {
        delete(task);
        new JsonCacheEntity(TAG, task.getVersionKey(), task.getJsonStr()).save();
    }

    /**
     * The cached task of the key, or null.
     */
    public synchronized Task fetch(Task task) {
        List<JsonCacheEntity> rows = LitePal.where("tag = ? and msg = ?", TAG, task.getVersionKey()).find(JsonCacheEntity.class);
        if (rows.isEmpty()) {
            return null;
        }
        Task cached = new Task();
        cached.setVersionKey(task.getVersionKey());
        // Only the content comes from the row; the key is copied from the task passed in.
        cached.setJsonStr(rows.get(0).getContent());
        return cached;
    }

    public synchronized void delete(Task task) {
        LitePal.deleteAll(JsonCacheEntity.class, "tag = ? and msg = ?", TAG, task.getVersionKey());
    }
}
