/*
 * A LitePal row that holds one search text.
 */
package com.ralrarix.motorfans.dbcache.entity;

import org.litepal.crud.LitePalSupport;

/**
 * One search the user made, kept for the search history.
 */
public class SearchEntity extends LitePalSupport {
    private String name;

    /**
     * LitePal uses this to build rows read from the database.
     */
    public SearchEntity() {
    }

    public SearchEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
