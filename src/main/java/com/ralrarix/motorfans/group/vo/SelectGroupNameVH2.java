/*
 * Shows a SelectGroupNameVO2's text in a picker row. Unlike the group and create holders, it sets
 * no click listener, so a tap on a header row does nothing. Its Creator inflates the same row
 * layout as those holders and needs no listener.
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
 * Header row of the group picker.
 */
public class SelectGroupNameVH2 extends AbsViewHolder2<SelectGroupNameVO2> {
    private final TextView vNameTV;

    public SelectGroupNameVH2(View itemView) {
        super(itemView);
        vNameTV = itemView.findViewById(R.id.text_name);
    }

    @Override
    public void setData(SelectGroupNameVO2 data) {
        // The name is shown as given, with no # marks.
        vNameTV.setText(data.name);
    }

    public static final class Creator extends ViewHolderCreator {
        @Override
        public AbsViewHolder2<SelectGroupNameVO2> createViewHolder(ViewGroup parent) {
            return new SelectGroupNameVH2(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_select_row, parent, false));
        }
    }
}
