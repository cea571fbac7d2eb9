/*
 * Shows a letter header between brand groups. The header's text comes from the item's section key.
 */
package com.ralrarix.motorfans.modules.carbarn.pick.popup;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * A letter section header of the brand list.
 */
public class LineSectionVH extends AbsViewHolder2<SectionTokenOwner> {

    public static final class Creator extends ViewHolderCreator {
        /**
         * The argument is ignored; section headers take no taps. It is accepted so this Creator
         * can be built the same way as the row creators.
         */
        public Creator(Object interact) {
        }

        @Override
        public AbsViewHolder2<SectionTokenOwner> createViewHolder(ViewGroup parent) {
            // The root of app_vh_line_section must itself be a TextView, or this cast throws
            // ClassCastException.
            return new LineSectionVH((TextView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_line_section, parent, false));
        }
    }

    public LineSectionVH(TextView itemView) {
        super(itemView);
    }

    @Override
    public void setData(SectionTokenOwner data) {
        ((TextView) itemView).setText(data.getSectionKey());
    }
}
