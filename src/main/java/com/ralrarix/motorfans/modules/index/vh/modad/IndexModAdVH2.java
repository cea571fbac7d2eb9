/*
 * Provides a list row for a MotionEntity ad. Its view is a FrameLayout built in code rather than
 * inflated. Creator makes the frame and passes the interact to the holder.
 */
package com.ralrarix.motorfans.modules.index.vh.modad;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.MotionEntity;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * A list row holding a mod ad (MotionEntity.getAd()): a frame the ad SDK's view goes in.
 */
public class IndexModAdVH2 extends AbsViewHolder2<MotionEntity> {

    /**
     * Has no methods, and the holder only keeps it.
     */
    public interface ItemInteract {
    }

    /**
     * Stored as given, so it may be null if the Creator got null.
     */
    public final ItemInteract interact;

    public IndexModAdVH2(FrameLayout view, ItemInteract interact) {
        super(view);
        this.interact = interact;
    }

    @Override
    public void setData(MotionEntity data) {
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract itemInteract;

        public Creator(ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder2<MotionEntity> createViewHolder(ViewGroup parent) {
            FrameLayout frame = new FrameLayout(parent.getContext());
            // The frame matches the parent's width and wraps its height, so its height follows
            // whatever views are added to it.
            frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new IndexModAdVH2(frame, itemInteract);
        }
    }
}
