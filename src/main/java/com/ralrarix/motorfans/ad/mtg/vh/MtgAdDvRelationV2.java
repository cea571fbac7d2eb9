/*
 * Tells the pandora mapping pool how to show MtgAdVOImpl. one2N returns 1 and subTypeToken always
 * returns SINGLE_TYPE_TOKEN, so every slot maps to one view type. getVhCreator then builds a
 * full-width, empty FrameLayout holder whose setData does nothing.
 */
package com.ralrarix.motorfans.ad.mtg.vh;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DateVhMappingPool;
import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * Shows MtgAdVOImpl slots: a frame for the ad view, which stays empty.
 */
public class MtgAdDvRelationV2 implements DateVhMappingPool.DVRelation<MtgAdVOImpl> {
    @Override
    public Class<MtgAdVOImpl> getDataClz() {
        return MtgAdVOImpl.class;
    }

    @Override
    public int one2N() {
        // Only one view type exists for this data class, which matches the single token below.
        return 1;
    }

    @Override
    public String subTypeToken(MtgAdVOImpl data) {
        return SINGLE_TYPE_TOKEN;
    }

    @Override
    public ViewHolderCreator getVhCreator(String subTypeToken) {
        // subTypeToken is ignored, since only SINGLE_TYPE_TOKEN is ever produced.
        return new ViewHolderCreator() {
            @Override
            public AbsViewHolder2<MtgAdVOImpl> createViewHolder(ViewGroup parent) {
                FrameLayout frame = new FrameLayout(parent.getContext());
                // An empty frame with WRAP_CONTENT height measures to its padding only, so the
                // slot adds no visible row.
                frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new AbsViewHolder2<MtgAdVOImpl>(frame) {
                    @Override
                    public void setData(MtgAdVOImpl data) {
                    }
                };
            }
        };
    }
}
