/*
 * Shows one feed card in a staggered grid, with three pictures plus the title, info text and
 * gender view that the base card holder fills. The constructor copies the bound text and gender
 * views into the base holder's fields, so `super.setData` can fill them. `setData` then loads the
 * card's three picture URLs. The nested `Creator` inflates the card layout and gives every holder
 * it builds the same `ItemInteract`.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.pic;

import staggered.StaggeredCardVH;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.spdao.DayNightDao;

/**
 * 提供图片流的ViewHolder
 */
public class StaggeredPicCardVH extends StaggeredCardVH<StaggeredPicCardVO> {
    public StaggeredPicCardVO data;
    public final ItemInteract itemInteract;
    @BindView(R.id.img_pic1)
    public ImageView imgPic1;
    @BindView(R.id.img_pic2)
    public ImageView imgPic2;
    @BindView(R.id.img_pic3)
    public ImageView imgPic3;

    @BindView(R.id.tv_info)
    public TextView tvInfo;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.motor_gender_view)
    public MotorGenderView motorGenderView;
    public StaggeredPicCardVH(View itemView,
                              ItemInteract itemInteract) {
        super(itemView);
        this.itemInteract = itemInteract;
        // hand the bound views to the base card holder
        superMotorGenderView = motorGenderView;
        superTvInfo = tvInfo;
        superTvTitle = tvTitle;
    }

    @Override
    public void setData(StaggeredPicCardVO data) {
        // The card is stored before the base class fills the shared title, info and gender views
        // from it, so the picture loads below run after the text is filled.
        this.data = data;
        super.setData(data);
        // Each picture loads on its own with the current day/night placeholder, so a null or
        // failing URL for one picture does not stop the other two.
        ImageLoader.Factory.with(imgPic1)
                .loadImg(imgPic1, data.getPic1Url(), DayNightDao.getPlaceHolderId());

        ImageLoader.Factory.with(imgPic2)
                .loadImg(imgPic2, data.getPic2Url(), DayNightDao.getPlaceHolderId());

        ImageLoader.Factory.with(imgPic3)
                .loadImg(imgPic3, data.getPic3Url(), DayNightDao.getPlaceHolderId());
    }

    /**
     * Holds a single interaction object and passes that same instance to every holder it creates.
     */
    public static final class Creator extends ViewHolderCreator {
        public final ItemInteract itemInteract;

        public Creator(ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater
                    .inflate(R.layout.item_staggered_pic_layout, null);
            return new StaggeredPicCardVH(view, itemInteract);
        }
    }

    /**
     * Declares no methods, so the holder receives it but has nothing to call on it.
     */
    public interface ItemInteract {
    }
}
