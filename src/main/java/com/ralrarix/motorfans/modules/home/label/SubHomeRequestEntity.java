/*
 * Serializable bundle of string parameters for a sub-home request, read and written either through
 * plain accessors or directly through its public fields.
 */
package com.ralrarix.motorfans.modules.home.label;

import java.io.Serializable;

public class SubHomeRequestEntity implements Serializable {
    public String id;
    /**
     * A String rather than a number, like every other field here.
     */
    public String page;
    public String labelType;
    public String itemId;
    public String type;

    public String getId() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public String getLabelType() {
        return labelType;
    }

    public String getPage() {
        return page;
    }

    public String getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setLabelType(String labelType) {
        this.labelType = labelType;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setType(String type) {
        this.type = type;
    }
}
