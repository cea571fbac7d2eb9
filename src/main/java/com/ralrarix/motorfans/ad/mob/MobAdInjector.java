/*
 * Inserts mob ad placeholder items into list data for an ad point, using per-point configuration
 * loaded by init. Both init methods fill one static map from ad point to its entities, and two
 * private injectors share it, one for each DataSet.Data type. The public injectV1 and injectV2
 * methods replace a null list with an empty one and pass it to the matching injector. inject walks
 * the point's entities in stored order and calls handler for each. handler decides from the page
 * and the list state whether to insert an item and where.
 */
package com.ralrarix.motorfans.ad.mob;

import android.app.Activity;

import com.zenderen.android.log.L;
import com.google.gson.Gson;
import com.ralrarix.motorfans.ad.bean.AdPointEntity;
import com.ralrarix.motorfans.ad.bean.ExternalAdvers;
import com.ralrarix.motorfans.ad.mob.vh.MobAdVOImpl;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import osp.leobert.android.pandora.rv.DataSet;

public abstract class MobAdInjector<T> {

    /**
     * Keyed by getAdPoint; each list keeps entities in the order init received them, and that
     * order fixes the insertion order in inject.
     */
    private static final Map<String, List<AdPointEntity>> entitiesByPoint = new HashMap<>();
    private static final MobAdInjector<DataSet.Data> v2Injector = new MobPandoraDataInjector();
    private static final MobAdInjector<com.ralrarix.motorfans.common.base.adapter.data.DataSet.Data> v1Injector = new MobAdapterDataInjector();

    public static void init(ExternalAdvers ads){
        if(ads==null) return;
        L.d("lmsg","init mtg1:"+new Gson().toJson(ads));
        // Unlike init(List), nothing here clears the map first, so whether entries replace or
        // merge is up to ExternalAdvers.put2Map.
        ExternalAdvers.put2Map(ads, entitiesByPoint);
    }

    public static void init(List<AdPointEntity> entities) {
        if (entities == null) return;
        // Each call replaces all earlier configuration; null entities and entities that are not
        // Android mob ads are dropped, and entities sharing a point are grouped into one list.
        entitiesByPoint.clear();
        L.d("lmsg", "init mtg:" + new Gson().toJson(entities));
        for (AdPointEntity entity : entities) {
            if (entity == null)
                continue;

            if (!entity.isAndroidMob())
                continue;

            if (entitiesByPoint.containsKey(entity.getAdPoint())) {
                entitiesByPoint.get(entity.getAdPoint()).add(entity);
            } else {
                List<AdPointEntity> entityList = new ArrayList<>();
                entityList.add(entity);
                entitiesByPoint.put(entity.getAdPoint(), entityList);
            }
        }
    }

    protected abstract void handler(int pager, List<T> data, AdPointEntity entity, String poId);

    /**
     * 根据poId 注入广告
     *
     * @param data
     */
    protected void inject(Activity activity, String poId, int pager, int pageSize, List<T> data) {
        if (!entitiesByPoint.containsKey(poId))
            return;

        List<AdPointEntity> entities = entitiesFor(poId);

        if (Check.isListNullOrEmpty(entities)) return;

        for (AdPointEntity entity : entities) {
            // The loader lookup only decides whether to log; the entity is handed to handler
            // whether or not a placeholder is ready, and pageSize is never read here.
            if (!MobAdHandlerManager.getInstance().getLoader(poId, activity, entity.getModAdType()).hasPlaceHolder()) {
                L.d("lmsg", "MobAd: not ready for " + poId + "but still inject");
            }

            // Entities of one point insert in turn into the same list, so later positions count
            // the ads already added: with [a,b,c,d] and positions 2 then 4, the list becomes
            // [a,X,b,c,d] and then [a,X,b,Y,c,d].
            handler(pager, data, entity, poId);
        }
    }

    private List<AdPointEntity> entitiesFor(String poId) {
        if (!entitiesByPoint.containsKey(poId))
            return new ArrayList<>();

        List<AdPointEntity> entities = entitiesByPoint.get(poId);

        if (entities == null) {
            entities = new ArrayList<>();
        }

        return entities;
    }

    protected boolean needInject(String poId, int pager, int pageSize) {
        List<AdPointEntity> entities = entitiesFor(poId);
        if (Check.isListNullOrEmpty(entities))
            return false;

        // Returns true if any entity passes shouldInject; once one passes, the remaining entities
        // are skipped.
        boolean res = false;
        for (AdPointEntity entity : entities) {

            if (res)
                continue;

            res = shouldInject(pager, entity);
        }
        return res;
    }

    boolean shouldInject(int pager, AdPointEntity entity) {
        if (!entity.isAndroidMob())
            return false;

        // A pageDisplay of "0" limits the ad to the first page (pager 1 or below); any other
        // value, including null, allows it on every page. For example, "0" with pager 2 gives
        // false, and "1" with pager 3 gives true.
        return !"0".equals(entity.getPageDisplay()) || pager <= 1;
    }

    public static List<DataSet.Data> injectV2(Activity activity, String poId, int pager, int pageSize, List<DataSet.Data> data){
        if (null == data) {
            data = new ArrayList<>();
        }
        v2Injector.inject(activity, poId, pager, pageSize, data);
        return data;
    }

    public static List<DataSet.Data> injectV2(Activity activity, String poId, int pager, List<DataSet.Data> data) {
        // Uses a default page size of 20.
        return injectV2(activity, poId, pager, 20, data);
    }

    public static List<com.ralrarix.motorfans.common.base.adapter.data.DataSet.Data> injectV1(Activity activity, String poId, int pager, int pageSize, List<com.ralrarix.motorfans.common.base.adapter.data.DataSet.Data> data) {
        if (null == data) {
            data = new ArrayList<>();
        }
        v1Injector.inject(activity, poId, pager, pageSize, data);
        return data;
    }

    public static List<com.ralrarix.motorfans.common.base.adapter.data.DataSet.Data> injectV1(Activity activity, String poId, int pager, List<com.ralrarix.motorfans.common.base.adapter.data.DataSet.Data> data) {
        return injectV1(activity, poId, pager, 20, data);
    }

    private static class MobPandoraDataInjector extends MobAdInjector<DataSet.Data> {

        @Override
        protected void handler(int pager, List<DataSet.Data> data, AdPointEntity entity, String poId) {
            // 二次计算下标，0起始（传入的是从1起始的）
            int position = Math.max(0, entity.getPosition() - 1);

            if (!shouldInject(pager, entity))
                return;

            // An empty list gets an ad only for points that AdPointEntity.injectForEmptyList
            // allows; injectV1 and injectV2 always pass a non-null list.
            if (Check.isListNullOrEmpty(data)) {
                if (!AdPointEntity.injectForEmptyList(poId))
                    return;
            }

            // Clamps to the end of the list: position 5 gives index 4, so with 3 items the ad is
            // appended at index 3. A position of 0 or below already maps to index 0 through the
            // max above.
            position = position <= data.size() ? position : data.size();
            MobAdVOImpl mobAdVO = new MobAdVOImpl(entity.getAdvertStyle(), poId);
            data.add(position, mobAdVO);
        }
    }

    /**
     * Follows the same steps as the v2 injector; only the list element type differs.
     */
    private static class MobAdapterDataInjector extends MobAdInjector<com.ralrarix.motorfans.common.base.adapter.data.DataSet.Data> {

        @Override
        protected void handler(int pager, List<com.ralrarix.motorfans.common.base.adapter.data.DataSet.Data> data, AdPointEntity entity, String poId) {
            // 二次计算下标，0起始（传入的是从1起始的）
            int position = Math.max(0, entity.getPosition() - 1);

            if (!shouldInject(pager, entity))
                return;

            if (Check.isListNullOrEmpty(data)) {
                if (!AdPointEntity.injectForEmptyList(poId))
                    return;
            }

            position = position <= data.size() ? position : data.size();
            MobAdVOImpl mobAdVO = new MobAdVOImpl(entity.getAdvertStyle(), poId);
            data.add(position, mobAdVO);
        }
    }
}
