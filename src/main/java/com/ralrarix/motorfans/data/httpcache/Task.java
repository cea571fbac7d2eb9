/*
 * A plain holder that pairs a cache key with its JSON text, passed to and returned by
 * HttpCacheManager; both fields start as null.
 */
package com.ralrarix.motorfans.data.httpcache;

/**
 * One cached answer: its key (versionKey) and its JSON text.
 */
public class Task {
    private String versionKey;
    private String jsonStr;

    public String getVersionKey() {
        return versionKey;
    }

    public void setVersionKey(String versionKey) {
        this.versionKey = versionKey;
    }

    public String getJsonStr() {
        return jsonStr;
    }

    public void setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
    }
}
