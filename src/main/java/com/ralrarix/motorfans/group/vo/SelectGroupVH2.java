/*
 * Binds a GroupEntity to a picker row and reports a tap on it to the ItemInteract given to the
 * Creator. The Creator passes that listener into every holder it inflates, using the shared picker
 * row layout.
 */
package com.ralrarix.motorfans.group.vo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * A group of the picker: "#title#"; a tap picks it.
 */
public class SelectGroupVH2 extends AbsViewHolder2<GroupEntity> {
    private final TextView vNameTV;
    /**
     * This is the group last bound. The constructor's click listener reads it when the row is
     * tapped, so recycled holders report their current group; before the first setData it is null.
     */
    private GroupEntity data;

    public SelectGroupVH2(View itemView, ItemInteract interact) {
        super(itemView);
        vNameTV = itemView.findViewById(R.id.text_name);
        itemView.setOnClickListener(v -> interact.onGroupSelected(data));
    }

    @Override
    public void setData(GroupEntity data) {
        this.data = data;
        // The title is wrapped on both sides: a title abc shows as #abc#. A null title shows as
        // #null#.
        vNameTV.setText("#" + data.getTitle() + "#");
    }

    public interface ItemInteract {
        void onGroupSelected(GroupEntity group);
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<GroupEntity> createViewHolder(ViewGroup parent) {
            // The view is not attached here; RecyclerView attaches it itself.
            return new SelectGroupVH2(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_select_row, parent, false), interact);
        }
    }
}
