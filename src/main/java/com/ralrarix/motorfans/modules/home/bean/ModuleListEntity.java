package com.ralrarix.motorfans.modules.home.bean;

import java.util.List;

/**
 * The parts of one collection module.
 */
public class ModuleListEntity {
    public String moduleId;
    public List<ModuleEntity> moduleEntityList;

    public List<ModuleEntity> getModuleEntityList() {
        return moduleEntityList;
    }
}
