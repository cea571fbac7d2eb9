/*
 * Deletes saved ctr records once they are uploaded and counts the uploads that failed.
 */
package com.ralrarix.motorfans.common.utils;

import com.ralrarix.motorfans.dbcache.entity.JsonCacheEntity;

import org.litepal.LitePal;

/**
 * Bookkeeping of the cached click-rate (ctr) records.
 */
public class BusinessHelper {
    public static final String CTR_TAG = "ctr_tag";
    /** Ctr uploads that failed since start; their records stay cached for the next run. */
    public static int pendingPv;

    /** Drops the ctr record named msg once the server has it. */
    public static void deleteCtrCache(String msg) {
        // msg is the random name CtrMemoryCache.updateCtr gave the record, so one call removes one
        // saved batch.
        LitePal.deleteAll(JsonCacheEntity.class, "tag = ? and msg = ?", CTR_TAG, msg);
    }

    /** Counts a ctr upload that failed. */
    public static void upPv() {
        // Not synchronized, and it starts again at 0 in each process.
        pendingPv++;
    }
}
