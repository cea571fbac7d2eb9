/*
 * A moment row variant of MomentItemVH2 that adds two entries to the nested data set. Video items
 * open MoreImageViewerActivity with the video's cover image and its playback info. Items matched
 * by ScoreVoImpl.UD start their own player. Creator carries the reply type and group event into
 * each row it inflates. When only the interact is given, these default to 0 and null.
 */
package com.ralrarix.motorfans.modules.moment.vh;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.group.GroupEvent;
import com.ralrarix.motorfans.modules.moment.voImpl.VideoVoImpl;

import java.util.ArrayList;

import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class ScoreMomentItemVH2 extends MomentItemVH2 {

    @SuppressLint("ClickableViewAccessibility")
    public ScoreMomentItemVH2(View itemView, @REPLYTYPE int replyType, GroupEvent groupEvent, ItemInteract interact) {
        super(itemView, replyType, groupEvent, interact);
    }

    @Override
    public void withDataSet(DataSet dataSet) {
        // A tap on a video builds a one-element list from the video's cover image and a
        // ShowRoundVideoInfo from its duration as text and its URL. The viewer then opens with the
        // record id.
        dataSet.registerDVRelation(VideoVoImpl.class, new MomentVideoVH2.Creator(
                uavData -> MoreImageViewerActivity.start(
                        getContext(), -1, uavData.getRecordId(),
                        new ArrayList<ImageEntity>() {{
                            add(uavData.getImage());
                        }},
                        new ShowRoundVideoInfo(String.valueOf(uavData.getDuration()),
                                uavData.getVideoUrl(),
                                0, 0)
                )
        ));
        dataSet.registerDVRelation(new ScoreVoImpl.UD(vh -> {
            // The holder's own player starts directly, with no viewer screen in between.
            vh.getIjkPlayer().startVideo();
        }));

    }

    public static final class Creator extends ViewHolderCreator {
        public final ItemInteract interact;

        /**
         * This stays 0 and event stays null unless the three-argument constructor is used.
         */
        public int replyType = 0;

        public GroupEvent event;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        public Creator(ItemInteract interact, @REPLYTYPE int replyType, GroupEvent groupEvent) {
            this.interact = interact;
            this.replyType = replyType;
            this.event = groupEvent;
        }

        @Override
        public AbsViewHolder2<MomentItemVO2> createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_moment2, parent, false);

            // Each row is built as this subclass, so its withDataSet override is the one that
            // registers the video and score relations.
            return new ScoreMomentItemVH2(view, replyType, event, interact);
        }
    }


}
