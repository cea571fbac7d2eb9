/*
 * Sets up the home feed: it tells a DataSet which view holder creator handles each kind of item,
 * and it handles the clicks those holders report. A click on an ad or content item first raises
 * its click-through counters, then sends a tracking event, and ad clicks also navigate.
 * `bindReplyType`, `injectFollowEvent` and `bindCtrPresenter` should run before `bindDVRelation`,
 * because the moment creator receives `replyType` and `followEvent` as they stand at registration.
 * The static forward methods let the relation classes, which get this presenter, call its private
 * tracking and counter helpers.
 */
package com.ralrarix.motorfans.modules.home;

import indexfeed.IndexCollectionDvRelation;
import indexfeed.IndexEmptyDvRelation;
import indexfeed.IndexMomentItemInteract;
import indexfeed.IndexTitleDvRelation;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.zenderen.android.util.RxDisposableHelper;
import com.ralrarix.motorfans.ad.mob.vh.MobAdDvRelationV2;
import com.ralrarix.motorfans.ad.mtg.vh.MtgAdDvRelationV2;
import com.ralrarix.motorfans.burylog.BuryPoint;
import com.ralrarix.motorfans.burylog.BuryPointContext;
import com.ralrarix.motorfans.data.ctr.CtrPresenter;
import com.ralrarix.motorfans.entity.base.IndexDTO;
import com.ralrarix.motorfans.group.GroupEvent;
import com.ralrarix.motorfans.modules.home.recommend.CollectionHelper;
import com.ralrarix.motorfans.modules.home.vo.IndexAdvertisingVoImpl;
import com.ralrarix.motorfans.modules.home.vo.IndexContentVoImpl;
import com.ralrarix.motorfans.modules.index.vh.ad.IndexAdvertisingVH2;
import com.ralrarix.motorfans.modules.index.vh.content.IndexMainConentVH2;
import com.ralrarix.motorfans.modules.moment.vh.MomentItemVH2;
import com.ralrarix.motorfans.modules.moment.voImpl.BaseItemVo;
import com.ralrarix.motorfans.modules.moment.voImpl.MomentWholeVo;
import com.ralrarix.motorfans.util.IntentUtil;
import com.ralrarix.motorfans.util.SoftKeyboardManager;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

public class IndexDVPresenter implements IDVFeedManger{
    /**
     * Every track method dereferences this field, so the constructor must receive a non-null
     * context.
     */
    public BuryPointContext buryPointContext;
    /**
     * Neither this field nor `keyboardManager` is set in this class; `onDestory` releases each one
     * only when it has been set.
     */
    public RxDisposableHelper disposableHelper;
    public Context context;
    public SoftKeyboardManager keyboardManager;

    /**
     * Starts at 0, and `recordBaseItem` acts only when it is 1. The moment creator receives the
     * value current at registration.
     */
    @MomentItemVH2.REPLYTYPE
    public int replyType = 0;
    /**
     * Optional; `updateCtrItem` does nothing until this is bound.
     */
    public CtrPresenter ctrPresenter;
    public GroupEvent followEvent;
    public GroupEvent collectionFollowEvent;

    public IndexDVPresenter(Context context,
                            BuryPointContext buryPointContext) {
        this.buryPointContext = buryPointContext;
        this.context = context;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void bindDVRelation(DataSet dataSet) {

        dataSet.registerDVRelation(new MtgAdDvRelationV2());
        dataSet.registerDVRelation(new MobAdDvRelationV2());

        //首页运营广告位
        dataSet.registerDVRelation(
                IndexAdvertisingVoImpl.class,
                new IndexAdvertisingVH2.Creator(vo -> {
                    /*
                        广告位点击上报
                     */
                    updateCtrItem(vo.getId(), vo.getType());

                    // This click handler reads the banner entity three times to navigate, so an ad
                    // vo with a null banner entity would throw after the counting and tracking
                    // have already run.
                    trackItemClick(vo.getId(), vo.getType());

                    /* 广告位点击跳转 */
                    IntentUtil.toIntent(context, vo.getBannerDtoEntity().getJumpLink(),
                            vo.getBannerDtoEntity().getBannerType(),
                            vo.getBannerDtoEntity().getRelatedType());
                })
        );

        // Content clicks are counted and tracked like ad clicks, but this callback does not
        // navigate.
        dataSet.registerDVRelation(IndexContentVoImpl.class, new IndexMainConentVH2.Creator(item -> {
            /*
                点击入口到详情上报
             */
            updateCtrItem(item.getId(), item.getType());

            trackItemClick(item.getId(), item.getType());
        }));

        dataSet.registerDVRelation(new IndexTitleDvRelation(this));

        // Both `replyType` and the current `followEvent` reference are read at this point; setting
        // either one later does not reach this creator.
        dataSet.registerDVRelation(MomentWholeVo.class, new MomentItemVH2.Creator(
                new IndexMomentItemInteract(this), replyType, followEvent));

        dataSet.registerDVRelation(new IndexEmptyDvRelation(this));

        dataSet.registerDVRelation(new IndexCollectionDvRelation(this));

    }

    @Override
    public void bindCtrPresenter(CtrPresenter ctrPresenter) {
        this.ctrPresenter = ctrPresenter;
    }

    @Override
    public void bindReplyType(int replyType) {
        this.replyType = replyType;
    }


    /**
     * Builds a recommend-user follow event for the given key with a fixed subtype. Call this
     * before `bindDVRelation` so the moment creator receives it.
     */
    public void injectFollowEvent(String key) {
        followEvent = GroupEvent.newBuilder().recommendUserFollowEvent(key).subType("MOTOR_DISCOVERY_RECOMMEND_USER")
                .build();
    }

    /**
     * Uses the same builder chain and subtype as `injectFollowEvent`, but stores the result in its
     * own field.
     */
    public void injectCollectionFollowEvent(String key) {
        collectionFollowEvent = GroupEvent.newBuilder().recommendUserFollowEvent(key).subType("MOTOR_DISCOVERY_RECOMMEND_USER")
                .build();

    }

    public void onDestory(){
        if (null != disposableHelper){
            disposableHelper.dispose();
        }

        if (null != keyboardManager){
            keyboardManager.destroy();
        }
    }

    /**
     * Counts one click for the item and then recomputes the click-through rate. When no presenter
     * is bound, both steps are skipped.
     */
    private void updateCtrItem(String id, String type){
        if (null != ctrPresenter){
            ctrPresenter.updateClickTimes2Item(id, type);
            ctrPresenter.updateCtr();
        }
    }

    private void trackItemClick(String itemId, String type) {
        this.buryPointContext.track(BuryPoint.transfer(BP_INDEX_FEED.TRANSFER_ITEM_KEY), Pair.create("id", itemId), Pair.create("type", type));
    }

    private void trackCollectionClick(String itemId, String type){
        // `TextUtils.equals` tolerates null, so a null type falls to the else branch. Only
        // "user_detail" items send their id under the "userid" key.
        if (TextUtils.equals(type, "user_detail")) {
            this.buryPointContext.track(BuryPoint.transfer(BP_INDEX_FEED.TRANSFER_COLLECTION_KEY), Pair.create("userid", itemId), Pair.create("type", type));
        } else {
            this.buryPointContext.track(BuryPoint.transfer(BP_INDEX_FEED.TRANSFER_COLLECTION_KEY), Pair.create("id", itemId), Pair.create("type", type));
        }
    }

    private void trackBottomCarClick(String itemId, String type, String carId){
        this.buryPointContext.track(BuryPoint.transfer(BP_INDEX_FEED.TRANSFER_BOTTOMCAR_KEY), Pair.create("id", itemId), Pair.create("type", type), Pair.create("carid", carId));
    }

    private void recordBaseItem(BaseItemVo baseItemVo){
        // Hands the item to the shared link handler only in reply type 1; in any other mode the
        // item is ignored.
        if (this.replyType == 1){
            HomeMotorLinkHandler.getInstance().setBaseItem(baseItemVo);
        }
    }

    /**
     * Finds the last real feed item to use as a paging cursor, filling `ids` with id, score and
     * dateline; the array needs at least 3 slots when a match is found. An empty list sets only
     * the first two slots to "-1". If no item qualifies, `ids` is left unchanged. Example:
     * [content id 5, banner_detail id 9] skips index 1 and stops at index 0, giving ids[0] = "5".
     */
    public static void getFilterLastIds(String[] ids, List<IndexDTO> data) {
        if (data.size() == 0) {
            ids[0] = "-1";
            ids[1] = "-1";
            return;
        }
        for (int i = data.size() - 1; i >= 0; i--) {
            IndexDTO item = data.get(i);
            if (null != item && !CollectionHelper.isCollectionType(item.type)
                    && !"banner_detail".equals(item.type)) {
                ids[0] = String.valueOf(item.id);
                ids[1] = item.lastScore;
                ids[2] = String.valueOf(item.dateline);
                return;
            }
        }
    }

    /**
     * Used only as a holder of constants; each key is passed to `BuryPoint.transfer` to name a
     * tracking event.
     */
    public @interface BP_INDEX_FEED{
        public static final String TRANSFER_ITEM_KEY = "index_feed_item_key";
        public static final String TRANSFER_COLLECTION_KEY = "index_feed_collection_key";
        public static final String TRANSFER_BOTTOMCAR_KEY = "transfer_bottomcar_key";
        public static final String TRANSFER_BOTTOM_PRAISE = "transfer_bottom_praise";
        public static final String TRANSFER_BOTTOM_REPLY = "transfer_bottom_reply";
        public static final String TRANSFER_BOTTOM_RECYCLERVIEW_REPLY = "transfer_bottom_recyclerview_reply";

    }

    /**
     * Static entry points that let other classes given this presenter reach its private helpers.
     * Each one throws if passed a null presenter.
     */
    public static void forwardBaseItem(IndexDVPresenter indexDVPresenter, BaseItemVo baseItemVo){
        indexDVPresenter.recordBaseItem(baseItemVo);
    }


    public static void forwardCtrUpdate(IndexDVPresenter indexDVPresenter, String id, String type){
        indexDVPresenter.updateCtrItem(id, type);
    }

    public static void forwardItemTrack(IndexDVPresenter indexDVPresenter, String id, String type){
        indexDVPresenter.trackItemClick(id, type);
    }

    public static void forwardCollectionTrack(IndexDVPresenter indexDVPresenter, String id, String type){
        indexDVPresenter.trackCollectionClick(id, type);
    }

    public static void forwardBottomCarTrack(IndexDVPresenter indexDVPresenter, String id, String type, String carId){
        indexDVPresenter.trackBottomCarClick(id, type, carId);
    }
}
