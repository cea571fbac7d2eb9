/*
 * Binds one brand row of the brand drop-down and reports taps. The Creator inflates the row layout
 * and passes its ItemInteract into each holder. The constructor installs one click listener per
 * holder. setData records the current brand, so a later tap reports whichever brand the recycled
 * row shows now.
 */
package com.ralrarix.motorfans.modules.carbarn.pick.popup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.spdao.DayNightDao;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * A brand row: logo and name; a tap selects the brand.
 */
public class LineBrandVH extends AbsViewHolder2<BrandVO> {

    public interface ItemInteract {
        void onSelect(int position, BrandVO model);
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<BrandVO> createViewHolder(ViewGroup parent) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_line_brand, parent, false);
            return new LineBrandVH(root, interact);
        }
    }

    private final ImageView ivLogo;
    private final TextView tvName;
    /**
     * Stays null until the first setData; the click guard relies on this, so a tap before binding
     * does nothing.
     */
    private BrandVO data;

    public LineBrandVH(View itemView, ItemInteract interact) {
        super(itemView);
        ivLogo = itemView.findViewById(R.id.iv_brand_logo);
        tvName = itemView.findViewById(R.id.tv_brand_name);
        itemView.setOnClickListener(v -> {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
            // removed or rebound, so onSelect may receive -1.
            if (data != null && interact != null) interact.onSelect(getAdapterPosition(), data);
        });
    }

    @Override
    public void setData(BrandVO data) {
        this.data = data;
        tvName.setText(data.getBrandName());
        // The placeholder id comes from DayNightDao, so the image shown while loading follows the
        // current day or night setting.
        ImageLoader.Factory.with(getContext()).loadImg(ivLogo, data.getBrandLogo(), DayNightDao.getPlaceHolderId());
    }
}
