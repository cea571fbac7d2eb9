/*
 * Holds the configured ad slots and offers two static ways to use them. saveAllToDb stores every
 * slot through LitePal, and put2Map groups the slots by ad point into the caller's map. Both
 * return without doing anything when the holder or its list is null.
 */
package com.ralrarix.motorfans.ad.bean;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The ad slots of the outside ad SDKs, as the ad configuration sends them.
 */
public class ExternalAdvers {
    public List<AdPointEntity> adPoints;

    public static void saveAllToDb(ExternalAdvers advers) {
        if (advers != null && advers.adPoints != null) {
            LitePal.saveAll(advers.adPoints);
        }
    }

    /** Adds each slot to the list of its ad point. */
    public static void put2Map(ExternalAdvers advers, Map<String, List<AdPointEntity>> map) {
        if (advers == null || advers.adPoints == null) {
            return;
        }
        for (AdPointEntity entity : advers.adPoints) {
            List<AdPointEntity> list = map.get(entity.getAdPoint());
            // The first slot of an ad point creates its list and later ones append in order; for
            // example, slots A1, B1, A2 give A→[A1, A2] and B→[B1].
            if (list == null) {
                list = new ArrayList<>();
                map.put(entity.getAdPoint(), list);
            }
            list.add(entity);
        }
    }
}
