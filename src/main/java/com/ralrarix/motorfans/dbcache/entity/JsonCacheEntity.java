/*
 * A LitePal table row of three text columns, which HttpCacheManager and the ctr code query by tag
 * and msg.
 */
package com.ralrarix.motorfans.dbcache.entity;

import org.litepal.crud.LitePalSupport;

/**
 * A cached JSON text, grouped by tag and named by msg.
 */
public class JsonCacheEntity extends LitePalSupport {
    private String tag;
    private String msg;
    private String content;

    /**
     * LitePal needs this no-argument constructor to build rows read from the database.
     */
    public JsonCacheEntity() {
    }

    public JsonCacheEntity(String tag, String msg, String content) {
        this.tag = tag;
        this.msg = msg;
        this.content = content;
    }

    public String getMsg() {
        return msg;
    }

    public String getContent() {
        return content;
    }
}
