/*
 * A single mutable counter; reset returns it to 1, for example before reloading from the first
 * page.
 */
package com.ralrarix.motorfans.common.base.vo;

/**
 * Page counter of a paged list: starts at page 1; the list advances it after each page it shows.
 */
public class Pagination {
    public int page = 1;

    public void reset() {
        page = 1;
    }
}
