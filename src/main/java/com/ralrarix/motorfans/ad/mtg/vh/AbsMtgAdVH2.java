/*
 * Base of the three Mtg row holders (big, left and right). Each subclass's Creator wraps an empty
 * frame from emptyRow. The base only stores the owner, the fake adapter position and the slot
 * data, and its attach hook does nothing.
 */
package com.ralrarix.motorfans.ad.mtg.vh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.FakeRecyclerViewOwner;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of a Mtg ad row: the row stays empty, no ad is loaded.
 */
public abstract class AbsMtgAdVH2 extends RecyclerView.ViewHolder {
    public FakeRecyclerViewOwner owner;
    public int fakePosition;
    public MtgAdVOImpl data;

    public AbsMtgAdVH2(View itemView) {
        super(itemView);
    }

    public void setFakeRecyclerViewOwner(FakeRecyclerViewOwner owner) {
        this.owner = owner;
    }

    public void setFakeRecyclerAdapterPosition(int position) {
        this.fakePosition = position;
    }

    public void setData(MtgAdVOImpl data) {
        this.data = data;
    }

    public void onViewAttachedToWindow() {
    }

    /**
     * Subclass creators supply createViewHolder. The constructor ignores itemInteract.
     */
    public abstract static class Creator {
        public Creator(Object itemInteract) {
        }

        public abstract AbsMtgAdVH2 createViewHolder(ViewGroup parent);

        /**
         * Builds a new, childless frame on every call, with no layout params of its own;
         * RecyclerView fills in the defaults when it uses the view.
         */
        protected View emptyRow(ViewGroup parent) {
            return new FrameLayout(parent.getContext());
        }
    }
}
