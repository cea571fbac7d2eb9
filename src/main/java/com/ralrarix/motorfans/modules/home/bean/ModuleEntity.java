package com.ralrarix.motorfans.modules.home.bean;

/**
 * One part of a collection module.
 */
public class ModuleEntity {
    public int id;
    public String moduleId;
    public String partId;
    public String title;
    public String lastPartId;

    public void setId(int id) {
        this.id = id;
    }

    public String getLastPartId() {
        return lastPartId;
    }
}
