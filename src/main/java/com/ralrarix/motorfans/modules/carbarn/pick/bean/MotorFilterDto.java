/*
 * Collects the condition-search filters and the page number, then turns them into query
 * parameters. Callers set conditions by key and move the page. getParams copies the conditions and
 * adds paging, so the stored map never gets the paging keys.
 */
package com.ralrarix.motorfans.modules.carbarn.pick.bean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The conditions of 条件选车 and the page asked for.
 */
public class MotorFilterDto {
    private final Map<String, String> conditions = new HashMap<>();
    private int page = 1;

    public void setCondition(String key, String value) {
        conditions.put(key, value);
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    /** The conditions with the page and page size. */
    public Map<String, String> getParams() {
        // "page" and "limit" are put last, so they replace any condition under the same key. The
        // limit is fixed at 20 per page.
        Map<String, String> params = new HashMap<>(conditions);
        params.put("page", String.valueOf(page));
        params.put("limit", "20");
        return params;
    }

    /** Conditions left unset (null or empty) are not sent. */
    public static void removeEmptyConditions(HashMap<String, String> params) {
        // Removing through the iterator is the only way to drop entries during the loop without a
        // ConcurrentModificationException. The caller's map is changed in place.
        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
        while (it.hasNext()) {
            String value = it.next().getValue();
            if (value == null || value.isEmpty()) it.remove();
        }
    }
}
