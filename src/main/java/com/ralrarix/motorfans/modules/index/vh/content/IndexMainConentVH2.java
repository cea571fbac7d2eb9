/*
 * Shows a content card: its title, text and an optional car tip. Taps are reported with the row
 * last bound. Creator inflates the layout and passes the shared interact, and setData refreshes
 * every view on each bind because holders are reused.
 */
package com.ralrarix.motorfans.modules.index.vh.content;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.home.vo.IndexContentVoImpl;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * A content card: title, text and the car tip under it.
 */
public class IndexMainConentVH2 extends AbsViewHolder2<IndexContentVoImpl> {
    private final TextView vTitleTV;
    private final TextView vContentTV;
    private final TextView vCarTipTV;
    /**
     * Null until the first bind, and taps before that are ignored.
     */
    private IndexContentVoImpl data;

    public IndexMainConentVH2(View itemView, ItemInteract interact) {
        super(itemView);
        vTitleTV = itemView.findViewById(R.id.index_content_title);
        vContentTV = itemView.findViewById(R.id.index_content_desc);
        vCarTipTV = itemView.findViewById(R.id.index_content_car_tip);
        // The listener reads data at tap time, so after recycling it reports the current row.
        itemView.setOnClickListener(v -> {
            if (data != null) {
                interact.onItemClick(data);
            }
        });
    }

    @Override
    public void setData(IndexContentVoImpl data) {
        this.data = data;
        vTitleTV.setText(data.item.title);
        vContentTV.setText(data.item.content);
        // Visibility is set on every bind. Otherwise a reused holder whose last row had a car tip
        // would keep showing it for a row without one.
        vCarTipTV.setVisibility(data.carTipContentBean == null ? View.GONE : View.VISIBLE);
        // The text is written only when a tip exists, and a hidden view keeps its old text.
        if (data.carTipContentBean != null) {
            vCarTipTV.setText(data.carTipContentBean.carName);
        }
    }

    public interface ItemInteract {
        void onItemClick(IndexContentVoImpl item);
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<IndexContentVoImpl> createViewHolder(ViewGroup parent) {
            // Inflates item_index_content without attaching, leaving the parent to add it.
            return new IndexMainConentVH2(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_index_content, parent, false), interact);
        }
    }
}
