/*
 * Wraps a bean with its type and section token. sort orders a list in place, by group index first
 * and then by section token.
 */
package com.ralrarix.motorfans.common.base.vo;

import java.util.Collections;
import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * A list item ordered by the pinyin initial of its bean (section token A-Z, "#" last), within
 * its group.
 */
public abstract class PinYinOrderBean<T> implements DataSet.Data {
    private final T bean;
    private int type;
    private String sectionToken;

    public PinYinOrderBean(T bean) {
        this.bean = bean;
    }

    public T getBean() {
        return bean;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSectionToken() {
        return sectionToken;
    }

    public void setSectionToken(String sectionToken) {
        this.sectionToken = sectionToken;
    }

    public abstract int getGroupIndex();

    public static void sort(List<? extends PinYinOrderBean<?>> list) {
        Collections.sort(list, (a, b) -> {
            // The lower group index comes first whatever the tokens, so group 0 rows all precede
            // group 1 rows.
            if (a.getGroupIndex() != b.getGroupIndex()) return a.getGroupIndex() - b.getGroupIndex();
            return key(a).compareTo(key(b));
        });
    }

    private static String key(PinYinOrderBean<?> bean) {
        // '{' comes right after 'z' and so after every letter in character order. Mapping "#" to
        // it puts "#" last: A, B, Z, #.
        return "#".equals(bean.sectionToken) ? "{" : String.valueOf(bean.sectionToken);
    }
}
