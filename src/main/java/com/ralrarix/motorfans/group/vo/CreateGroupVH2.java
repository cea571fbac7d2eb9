/*
 * Binds a CreateGroupVO2 to a picker row and reports taps on that row to the ItemInteract given to
 * the Creator. The Creator inflates the row layout shared with the other picker holders and passes
 * the listener into each holder it builds.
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
 * "创建 #name#": a tap creates the group of the typed name.
 */
public class CreateGroupVH2 extends AbsViewHolder2<CreateGroupVO2> {
    private final TextView vNameTV;
    /**
     * This is the last bound row. The click listener set in the constructor reads it at tap time,
     * so a recycled holder reports its current row; before the first setData it is null.
     */
    private CreateGroupVO2 data;

    public CreateGroupVH2(View itemView, ItemInteract interact) {
        super(itemView);
        vNameTV = itemView.findViewById(R.id.text_name);
        itemView.setOnClickListener(v -> interact.onCreateGroup(data));
    }

    @Override
    public void setData(CreateGroupVO2 data) {
        this.data = data;
        // For example, the name abc is shown as 创建 #abc#.
        vNameTV.setText("创建 #" + data.name + "#");
    }

    public interface ItemInteract {
        void onCreateGroup(CreateGroupVO2 group);
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<CreateGroupVO2> createViewHolder(ViewGroup parent) {
            // Inflating with attach set to false leaves attaching the view to the RecyclerView.
            return new CreateGroupVH2(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_select_row, parent, false), interact);
        }
    }
}
