/*
 * Recognises collection rows by their type prefix, builds the request for their parts and
 * remembers a paging cursor for each refresh type and module in an in-memory map.
 */
package com.ralrarix.motorfans.modules.home.recommend;

import android.text.TextUtils;

import com.ralrarix.motorfans.modules.home.bean.ModuleListEntity;
import com.ralrarix.motorfans.modules.home.bean.ModuleRequestEntity;
import com.ralrarix.motorfans.modules.home.vo.IndexCollectionVoImpl;

import java.util.HashMap;
import java.util.Map;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * Collection rows (a module of parts, type "collection_*"): their requests and paging cursors.
 */
public class CollectionHelper {
    private final Map<String, String> lastPartIds = new HashMap<>();

    public static boolean isCollectionType(String type) {
        // The prefix test is case-sensitive: "collection_list" matches, while null and
        // "Collection" do not.
        return type != null && type.startsWith("collection");
    }

    public String getLastPartIdByModuleId(int refreshType, String moduleId) {
        // The key joins both values, so refreshType 1 and moduleId "12" give "1_12"; a key never
        // stored yields "".
        String id = lastPartIds.get(refreshType + "_" + moduleId);
        return id == null ? "" : id;
    }

    public void updateLastPartIdByModuleId(int refreshType, String moduleId, String lastPartId) {
        lastPartIds.put(refreshType + "_" + moduleId, lastPartId);
    }

    /**
     * The request for a collection row's parts; null for other rows.
     */
    public ModuleRequestEntity getRequestParams(DataSet.Data data) {
        // Only an IndexCollectionVoImpl whose own type passes isCollectionType gets a request,
        // built from its moduleId.
        if (data instanceof IndexCollectionVoImpl && isCollectionType(((IndexCollectionVoImpl) data).getType())) {
            return new ModuleRequestEntity(((IndexCollectionVoImpl) data).getModuleId());
        }
        return null;
    }

    public boolean isCorrectPosition(IndexCollectionVoImpl vo, ModuleListEntity module) {
        // TextUtils.equals treats two nulls as equal, so a vo and a module that both lack a module
        // id still match.
        return TextUtils.equals(vo.getModuleId(), module.moduleId);
    }
}
