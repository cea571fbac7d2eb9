/*
 * Maps each feed ItemEntity to a display sub-type token, then builds the view holder creator for
 * that token, with the card's callbacks routed to event logging. subTypeToken chooses the token
 * and getVhCreator turns it into a Creator. The creators' callbacks call logEvent, which reads
 * event names from the shared feedItemEvent field and passes them to MotorLogManager. When
 * feedItemEvent is null, as after the one-argument constructor, cards still get creators but
 * nothing is logged.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.data.event.FeedItemEvent;
import com.ralrarix.motorfans.data.event.IFeedItemEventType;
import com.ralrarix.motorfans.entity.base.ItemEntity;
import com.ralrarix.motorfans.modules.global.vh.feedflow.ad.AdvertisingVH;
import com.ralrarix.motorfans.modules.global.vh.feedflow.content.MainContentVH;
import com.ralrarix.motorfans.modules.global.vh.feedflow.pic.GridPicCardVH;
import com.ralrarix.motorfans.modules.global.vh.feedflow.pic.MainPicCardVH;
import com.ralrarix.motorfans.modules.global.vh.feedflow.pic.SubPicCardVH;
import com.ralrarix.motorfans.modules.global.vh.feedflow.video.MainVideoCardVH2;
import com.ralrarix.motorfans.modules.global.vh.feedflow.video.SubVideoCardVH;
import com.ralrarix.motorfans.modules.log.MotorLogManager;

public class FeedItemEntityDVRelation extends ItemEntityInheritArchDVRelation<ItemEntity> implements IFeedItemEventType {
    /**
     * May be null; logEvent checks it first and returns early, so no event is sent.
     */
    public FeedItemEvent feedItemEvent;


    public FeedItemEntityDVRelation(Context context) {
        super(context);
    }

    public FeedItemEntityDVRelation(Context context, FeedItemEvent feedItemEvent) {
        super(context);
        this.feedItemEvent = feedItemEvent;
    }

    @Override
    public Class<ItemEntity> getDataClz() {
        return ItemEntity.class;
    }

    @Override
    public String subTypeToken(@NonNull ItemEntity itemEntity) {
        // Items of type "banner_detail" always become ad cards, whatever their image or video
        // fields hold. Every other item gets its token from ItemDisplayRule, using its image, size
        // flag and video flag.
        if ("banner_detail".equals(itemEntity.type)) {
            return "item_ad";
        } else {
            return ItemDisplayRule.getDisplayType(itemEntity.img, itemEntity.bigOrSmall, itemEntity.videoFlag);
        }
    }

    @Override
    public ViewHolderCreator getVhCreator(@NonNull String subTypeToken) {
        if ("item_video_main".equals(subTypeToken)) {
            return new MainVideoCardVH2.Creator(this::logEvent);
        } else if ("item_video_sub".equals(subTypeToken)) {
            return new SubVideoCardVH.Creator(this::logEvent);
        } else if ("item_pic_main".equals(subTypeToken)) {
            return new MainPicCardVH.Creator(this::logEvent);
        } else if ("item_pic_sub".equals(subTypeToken)) {
            return new SubPicCardVH.Creator(this::logEvent);
        } else if ("item_title_main".equals(subTypeToken)) {
            return new MainContentVH.Creator(this::logEvent);
        } else if ("item_ad".equals(subTypeToken)) {
            // The ad card reports business id, jump type and tag. Here the tag is dropped and
            // eventType is fixed at 0, so a tap logs the advertising event with id = businessId
            // and type = jumpType.
            return new AdvertisingVH.Creator((id, type, tag) -> logEvent(id, type, 0));
        } else if ("item_pic_grid".equals(subTypeToken)) {
            // Grid cards get a no-op callback, so their interactions are never logged. Any token
            // not matched above falls back to a sub-picture card, also with the no-op callback.
            return new GridPicCardVH.Creator(this::placeholder);
        }
        return new SubPicCardVH.Creator(this::placeholder);
    }

    @Override
    public int one2N() {
        // 展示类型的数量
        return MultiType.types.size();
    }

    private void placeholder(String id, String tag) {

    }

    /**
     * Chooses the event name by eventType: 0 uses the advertising event, 3 the video event, and 2
     * or any other value the item event. Each case also calls the matching getOld... method, but
     * only the getJdd... result is kept and logged.
     */
    private void logEvent(String id, String type, @EventType int eventType) {
        if (feedItemEvent == null) return;
        String event;
        switch (eventType) {
            case 0:
                feedItemEvent.getOldAdvertisingEvent();
                event = feedItemEvent.getJddAdvertisingEvent();
                break;
            case 3:
                feedItemEvent.getOldVideoEvent();
                event = feedItemEvent.getJddVideoEvent();
                break;
            case 2:
            default:
                feedItemEvent.getOldItemEvent();
                event = feedItemEvent.getJddItemEvent();
                break;
        }

        // A null or empty event name skips logging. Otherwise id, type and the current tag name
        // are sent as key/value pairs matched by position, so both arrays must keep the same order
        // and length.
        if (!TextUtils.isEmpty(event))
            MotorLogManager.getInstance().updateLog(event,
                    new String[]{"id", "type", "tag"},
                    new String[]{id, type, feedItemEvent.getTagName()});
    }
}
