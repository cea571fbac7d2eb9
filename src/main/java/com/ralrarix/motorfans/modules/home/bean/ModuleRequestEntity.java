package com.ralrarix.motorfans.modules.home.bean;

import androidx.annotation.IntDef;

/**
 * Asks for the next parts of one collection module (action 20042).
 */
public class ModuleRequestEntity {
    public static final int TYPE_SHOW_MORE = 0;
    public static final int TYPE_PULL_DOWN = 1;

    @IntDef({TYPE_SHOW_MORE, TYPE_PULL_DOWN})
    public @interface TypePage {
    }

    public String moduleId;
    public String lastPartId;

    public ModuleRequestEntity(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setLastPartId(String lastPartId) {
        this.lastPartId = lastPartId;
    }
}
