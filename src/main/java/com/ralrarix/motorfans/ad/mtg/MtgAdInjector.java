/*
 * Inserts Mtg ad items into list data for an ad point. A static map from ad point to configured
 * entities drives the insertion; both init methods fill it and then run preloadLoaders. Until an
 * init call fills the map, inject returns without changing anything. injectV1 and injectV2 replace
 * a null list with an empty one and delegate to one of two private injectors, one per DataSet.Data
 * type. inject skips each entity whose loader has no placeholder and hands the rest to handler,
 * which applies the page and empty-list rules and inserts an MtgAdVOImpl at the entity's clamped
 * position.
 */
package com.ralrarix.motorfans.ad.mtg;

import com.zenderen.android.log.L;
import com.google.gson.Gson;
import com.ralrarix.motorfans.ad.bean.AdPointEntity;
import com.ralrarix.motorfans.ad.bean.ExternalAdvers;
import com.ralrarix.motorfans.ad.mtg.vh.MtgAdVOImpl;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import osp.leobert.android.pandora.rv.DataSet;

public abstract class MtgAdInjector<T> {
    private static final Map<String, List<AdPointEntity>> entitiesByPoint = new HashMap<>();
    private static final MtgAdInjector<DataSet.Data> v2Injector = new MtgPandoraDataInjector();
    private static final MtgAdInjector<com.ralrarix.motorfans.common.base.adapter.data.DataSet.Data> v1Injector = new MtgAdapterDataInjector();

    public static void init(ExternalAdvers ads){
        if(ads==null) return;

        L.d("lmsg","init mtg1:"+new Gson().toJson(ads));

        // The map is not cleared here; how new entries combine with old ones depends on
        // ExternalAdvers.put2Map.
        ExternalAdvers.put2Map(ads, entitiesByPoint);

        preloadLoaders();
    }

    /**
     * 初始化广告位数据，重复初始化会新数据覆盖旧数据
     * @param entities 广告位信息
     */
    public static void init(List<AdPointEntity> entities) {
        if (entities == null)
            return;

        // Keeps only non-null entities that pass isAndroidMtg, grouped per getAdPoint in input
        // order.
        entitiesByPoint.clear();
        L.d("lmsg", "init mtg:" + new Gson().toJson(entities));
        for (AdPointEntity entity : entities) {
            if (entity == null)
                continue;

            if (!entity.isAndroidMtg())
                continue;

            if (entitiesByPoint.containsKey(entity.getAdPoint())) {
                entitiesByPoint.get(entity.getAdPoint()).add(entity);
            } else {
                List<AdPointEntity> entityList = new ArrayList<>();
                entityList.add(entity);
                entitiesByPoint.put(entity.getAdPoint(), entityList);
            }
        }

        preloadLoaders();
    }

    private static void preloadLoaders() {
        for (String adPoint : entitiesByPoint.keySet()) {
            List<AdPointEntity> entities = entitiesByPoint.get(adPoint);
            if (entities == null) continue;

            // Each getLoader result below is discarded; the call is made ahead of inject, which
            // later asks the same manager with the same point and unit id and needs hasPlaceHolder
            // to be true before it inserts.
            for (AdPointEntity entity : entities) {
                if (entity == null) continue;
                /*
                 * 执行加载
                 */
                MtgAdHandlerManager.getInstance().getLoader(adPoint, entity.getUnitId());

            }
        }
    }

    /**
     * 注入广告数据，相对与 {@link #injectV2(String, int, int, List)}} 或
     * {@link #injectV1(String, int, int, List)}，被注入的对象是其子类
     * 抽象类和其子类的数据操作使用同一逻辑可以直接直接使用子类的数据操作的结果
     *
     * @param adPoint  广告位id
     * @param pageIndex   当前分页
     * @param pageSize 分页大小
     * @param datumList   注入的数据对象基类
     * **/
    protected void inject(String adPoint, int pageIndex, int pageSize, List<T> datumList) {
        if (!entitiesByPoint.containsKey(adPoint))
            return;

        List<AdPointEntity> entities = entitiesFor(adPoint);

        if (Check.isListNullOrEmpty(entities)) return;

        // Entities insert in turn into one list, so later positions count ads already added: with
        // [a,b,c,d] and positions 2 then 4, the result is [a,X,b,Y,c,d].
        for (AdPointEntity entity : entities) {
            // 如果当前 unitId 没有数据，不注入
            String unitId = entity.getUnitId();
            // Unlike the mob injector, an entity whose loader reports no placeholder is skipped,
            // so the list gets nothing for that unit id on this call.
            if (!MtgAdHandlerManager.getInstance().getLoader(adPoint, unitId).hasPlaceHolder()) {
                L.d("lmsg", "MtgAd: not ready for " + adPoint + "   unitId:" + unitId);
                continue;
            }
            // 处理广告的注入
            handler(pageIndex, datumList, entity, adPoint);
        }
    }

    private List<AdPointEntity> entitiesFor(String adPoint) {
        if (!entitiesByPoint.containsKey(adPoint))
            return new ArrayList<>();

        List<AdPointEntity> entities = entitiesByPoint.get(adPoint);

        if (entities == null) {
            entities = new ArrayList<>();
        }

        return entities;
    }

    protected abstract void handler(int pager, List<T> data, AdPointEntity entity, String poId);


    @SuppressWarnings("WeakerAccess")
    protected boolean needInject(String adPoint, int pager, int pageSize) {
        List<AdPointEntity> entities = entitiesFor(adPoint);
        if (Check.isListNullOrEmpty(entities))
            return false;

        // Returns true if any entity passes shouldInject; after the first pass, the remaining
        // entities are skipped.
        boolean res = false;
        for (AdPointEntity entity : entities) {

            if (res)
                continue;

            res = shouldInject(pager, entity);
        }
        return res;
    }

    /**
     * 是否需要注入广告
     *
     * @param pageIndex   分页
     * @param adPointEntity  广告位信息
     * **/
    boolean shouldInject(int pageIndex, AdPointEntity adPointEntity) {
        // 不是mtg的任务
        if (!adPointEntity.isAndroidMtg())  return false;

        // pageDisplay 为 "0" 时仅第一页显示，否则全部显示
        if (!"0".equals(adPointEntity.getPageDisplay()) || pageIndex <= 1) return true;

        // Reached only for pageDisplay "0" on pages above 1; for example, pageIndex 2 gives false,
        // while pageIndex 1 returns true above. A null pageDisplay counts as every page.
        return false;
    }

    // region 对外提供的注入api
    @SuppressWarnings("unused")
    public static List<DataSet.Data> injectV2(String poId, int pager, int pageSize, List<DataSet.Data> data){
        if (null == data) {
            data = new ArrayList<>();
        }
        v2Injector.inject(poId, pager, pageSize, data);
        return data;
    }

    public static List<DataSet.Data> injectV2(String poId, int pager, List<DataSet.Data> data) {
        // Uses a default page size of 20, which the insertion steps never read.
        return injectV2(poId, pager, 20, data);
    }

    public static List<com.ralrarix.motorfans.common.base.adapter.data.DataSet.Data> injectV1(String poId, int pager, int pageSize, List<com.ralrarix.motorfans.common.base.adapter.data.DataSet.Data> data) {
        if (null == data) {
            data = new ArrayList<>();
        }
        v1Injector.inject(poId, pager, pageSize, data);
        return data;
    }

    public static List<com.ralrarix.motorfans.common.base.adapter.data.DataSet.Data> injectV1(String poId, int pager, List<com.ralrarix.motorfans.common.base.adapter.data.DataSet.Data> data) {
        return injectV1(poId, pager, 20, data);
    }
    // endregion


    /**
     * pandora v2的广告数据注入器
     * */
    private static class MtgPandoraDataInjector extends MtgAdInjector<DataSet.Data> {

        @Override
        protected void handler(int pager, List<DataSet.Data> data, AdPointEntity entity, String poId) {
            // 二次计算下标,0-based
            int position = Math.max(0, entity.getPosition() - 1);

            if (!shouldInject(pager, entity))
                return;

            // An empty list receives an ad only when AdPointEntity.injectForEmptyList allows it
            // for this point; the public entry points always supply a non-null list.
            if (Check.isListNullOrEmpty(data)) {
                if (!AdPointEntity.injectForEmptyList(poId))
                    return;
            }

            // Clamps to the end of the list: a configured position of 5 gives index 4, which
            // becomes index 3 when the list holds 3 items, so the ad is appended.
            position = position <= data.size() ? position : data.size();

            MtgAdVOImpl mtgAdVO = new MtgAdVOImpl(entity.getUnitId(), entity.getAdvertStyle(), poId);
            data.add(position, mtgAdVO);
        }
    }

    /**
     * pandora v1的广告数据注入器
     * */
    private static class MtgAdapterDataInjector extends MtgAdInjector<com.ralrarix.motorfans.common.base.adapter.data.DataSet.Data>{

        /**
         * 注入广告数据
         *
         * @param pageIndex   当前分也
         * @param data   当前分也对应的数据
         * @param entity  广告位数据
         * @param adPoint 广告位id
         *                */
        @Override
        protected void handler(int pageIndex, List<com.ralrarix.motorfans.common.base.adapter.data.DataSet.Data> data, AdPointEntity entity, String adPoint) {
            // 二次计算下标，0起始（传入的是从1起始的）
            int position = Math.max(0, entity.getPosition() - 1);

            if (!shouldInject(pageIndex, entity))
                return;

            if (Check.isListNullOrEmpty(data)) {
                if (!AdPointEntity.injectForEmptyList(adPoint)) return;
            }

            position = position <= data.size() ? position : data.size();

            MtgAdVOImpl mtgAdVO = new MtgAdVOImpl(entity.getUnitId(), entity.getAdvertStyle(), adPoint);
            data.add(position, mtgAdVO);
        }
    }
}
