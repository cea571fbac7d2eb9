/*
 * A plain RecyclerView holder for a Mob ad row, built by Creator over a bare FrameLayout. It only
 * stores what it is handed: the owner, a position in a fake adapter, and the slot data. Its attach
 * hook does nothing.
 */
package com.ralrarix.motorfans.ad.mob.vh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.FakeRecyclerViewOwner;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of a Mob ad row: the row stays empty, no ad is loaded.
 */
public class MobAdVH2 extends RecyclerView.ViewHolder {
    public FakeRecyclerViewOwner owner;
    /**
     * Stays 0 until setFakeRecyclerAdapterPosition is called.
     */
    public int fakePosition;
    public MobAdVOImpl data;

    public MobAdVH2(View itemView) {
        super(itemView);
    }

    public void setFakeRecyclerViewOwner(FakeRecyclerViewOwner owner) {
        this.owner = owner;
    }

    public void setFakeRecyclerAdapterPosition(int position) {
        this.fakePosition = position;
    }

    public void setData(MobAdVOImpl data) {
        this.data = data;
    }

    public void onViewAttachedToWindow() {
    }

    /**
     * Ignores itemInteract and returns a new holder on every call. The frame gets no layout params
     * here, so RecyclerView gives it the layout manager's defaults.
     */
    public static class Creator {
        public Creator(Object itemInteract) {
        }

        public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
            return new MobAdVH2(new FrameLayout(parent.getContext()));
        }
    }
}
