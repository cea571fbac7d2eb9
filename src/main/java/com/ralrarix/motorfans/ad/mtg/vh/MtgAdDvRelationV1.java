/*
 * Tells the v1 DataSet adapter how to show MtgAdVOImpl. getDataClz names the data type it handles.
 * getVhCreator supplies a creator that builds, for each row, a full-width FrameLayout holder whose
 * setData does nothing, so a bound slot shows as an empty frame.
 */
package com.ralrarix.motorfans.ad.mtg.vh;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;

/**
 * Shows MtgAdVOImpl slots in a v1 DataSet list: a frame for the ad view, which stays empty.
 */
public class MtgAdDvRelationV1 implements DataSet.DVRelation<MtgAdVOImpl> {
    @Override
    public Class<MtgAdVOImpl> getDataClz() {
        return MtgAdVOImpl.class;
    }

    @Override
    public ViewHolderCreator getVhCreator() {
        // A new creator object is built on every call.
        return new ViewHolderCreator() {
            @Override
            public AbsViewHolder createViewHolder(ViewGroup parent) {
                FrameLayout frame = new FrameLayout(parent.getContext());
                // Width fills the parent; WRAP_CONTENT height on a frame with no children measures
                // to its padding only, so the row takes up no visible height.
                frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new AbsViewHolder<MtgAdVOImpl>(frame) {
                    @Override
                    public void setData(MtgAdVOImpl data) {
                    }
                };
            }
        };
    }
}
