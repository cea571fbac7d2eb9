/*
 * View holder for one list row. Creator inflates app_vh_moyoushuo and passes the same ItemInteract
 * to every holder it makes. setData only stores the bound item in mData and draws nothing.
 */
package com.ralrarix.motorfans.cars.vovh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class MoYouShuoVH2 extends AbsViewHolder2<MoYouShuoVO2> {
    public MoYouShuoVO2 mData;
    public final ItemInteract interact;

    public MoYouShuoVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
    }

    @Override
    public void setData(MoYouShuoVO2 data) {
        mData = data;
    }

    public final static class Creator extends ViewHolderCreator {
        public final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<MoYouShuoVO2> createViewHolder(ViewGroup container) {
            // attachToRoot is false so the RecyclerView adds the inflated view itself, while the
            // container still supplies layout params.
            return new MoYouShuoVH2(
                    LayoutInflater.from(container.getContext()).inflate(R.layout.app_vh_moyoushuo, container, false),
                    interact
            );
        }
    }

    /**
     * ItemInteract declares no methods yet.
     */
    public interface ItemInteract {

    }
}
