/*
 * Binds one car row from a MotorInfoVoImpl. The Creator inflates item_motor_info_bar and passes
 * its ItemInteract into each holder. setData loads the picture and builds the display name from
 * brand and model. It sets the name through SearchUtil with the search key. It formats the price
 * and stores the bound item for the click listener.
 */
package com.ralrarix.motorfans.modules.carbarn.vh;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.modules.carbarn.vo.MotorInfoVoImpl;
import com.ralrarix.motorfans.search.SearchUtil;
import com.ralrarix.motorfans.spdao.DayNightDao;
import com.ralrarix.motorfans.util.Transformation;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * Row of one car: picture, "brand name" with the search key highlighted, cylinder and price; a
 * tap goes to the interact.
 */
public class MotorInfoBarVH extends AbsViewHolder2<MotorInfoVoImpl> {

    public interface ItemInteract {
        void onItemClicked(MotorInfoVoImpl data);
    }

    public static final class Creator extends ViewHolderCreator {
        public final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public MotorInfoBarVH createViewHolder(ViewGroup parent) {
            return new MotorInfoBarVH(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_motor_info_bar, parent, false), interact);
        }
    }

    public final ImageView vMotorIV;
    public final TextView vMotorNameTV;
    public final TextView vMotorPriceTV;
    /**
     * Remains null until the first setData; the click listener checks it, so taps before binding
     * are dropped.
     */
    public MotorInfoVoImpl data;

    public MotorInfoBarVH(View itemView, ItemInteract interact) {
        super(itemView);
        vMotorIV = itemView.findViewById(R.id.vMotorIV);
        vMotorNameTV = itemView.findViewById(R.id.vMotorNameTV);
        vMotorPriceTV = itemView.findViewById(R.id.vMotorPriceTV);
        // The listener is set once per holder and reads the field at tap time, so a recycled row
        // reports the car it currently shows.
        itemView.setOnClickListener(v -> {
            if (interact != null && data != null) {
                interact.onItemClicked(data);
            }
        });
    }

    @Override
    public void setData(MotorInfoVoImpl data) {
        this.data = data;
        ImageLoader.Factory.with(vMotorIV).loadImg(vMotorIV, data.goodPic, DayNightDao.getPlaceHolderDrawableId());
        // With brandName "Honda" and goodName "CB400", the name is "Honda CB400". A null or empty
        // brand leaves just "CB400", without a leading space.
        String name = TextUtils.isEmpty(data.brandName) ? data.goodName : data.brandName + " " + data.goodName;
        // The full name and data.searchKey go to SearchUtil.str2Span, and the span it returns
        // becomes the text. searchKey may be null when setSearchKey was never called.
        vMotorNameTV.setText(SearchUtil.str2Span(getContext(), name, data.searchKey));
        String price = Transformation.getPriceStr(data.goodPrice);
        // When Transformation.getPriceStr gives exactly "0", the row shows "暂无报价" (no quote yet)
        // instead.
        vMotorPriceTV.setText("0".equals(price) ? "暂无报价" : price);
    }
}
