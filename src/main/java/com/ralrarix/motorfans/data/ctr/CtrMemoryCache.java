/*
 * Accumulates per-page exposure and click counts in memory and turns them into saved batches.
 * CtrPresenter calls count for each exposure or click. updateCtr moves everything counted so far
 * into one JsonCacheEntity row tagged CTR_TAG and empties the map, so each count is saved only
 * once.
 */
package com.ralrarix.motorfans.data.ctr;

import com.ralrarix.motorfans.common.utils.BusinessHelper;
import com.ralrarix.motorfans.dbcache.entity.JsonCacheEntity;
import com.zenderen.android.util.GsonUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Exposure and click counts of feed items not yet saved; updateCtr saves them as one ctr record,
 * which UpdateLogAndCtrService uploads.
 */
public class CtrMemoryCache {
    private static final CtrMemoryCache INSTANCE = new CtrMemoryCache();
    /**
     * Keyed by page, type and id, in first-seen order, which is also the order of the saved list.
     */
    private final Map<String, CtrUpdateEntity> records = new LinkedHashMap<>();

    public static CtrMemoryCache getInstance() {
        return INSTANCE;
    }

    synchronized void count(String pageId, String id, String type, boolean click) {
        String key = pageId + "_" + type + "_" + id;
        CtrUpdateEntity record = records.get(key);
        if (record == null) {
            record = new CtrUpdateEntity();
            record.setPage_id(pageId);
            record.setReality_id(id);
            record.setReality_type(type);
            record.setClick_times("0");
            record.setExposure_times("0");
            records.put(key, record);
        }
        if (click) {
            // Counts are kept as decimal strings and parsed on each update: two exposures and one
            // click of item 7 give exposure 2 and click 1.
            record.setClick_times(String.valueOf(Integer.parseInt(record.getClick_times()) + 1));
        } else {
            record.setExposure_times(String.valueOf(Integer.parseInt(record.getExposure_times()) + 1));
        }
    }

    public synchronized void updateCtr() {
        if (records.isEmpty()) {
            return;
        }
        List<CtrUpdateEntity> list = new ArrayList<>(records.values());
        records.clear();
        // A random UUID names the row, so each batch is a separate record that
        // BusinessHelper.deleteCtrCache can drop after upload.
        new JsonCacheEntity(BusinessHelper.CTR_TAG, UUID.randomUUID().toString(), GsonUtil.toJson(list)).save();
    }
}
