/*
 * Shows a rotating banner of BannerEntity images and reports the tapped entity to an
 * ItemInteractDecor. Creator inflates item_flow_banner and passes its callback to each holder.
 * setData sets up the Banner with the item's list, an image loader and a tap listener, then starts
 * autoplay.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.home.center.bean.BannerEntity;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class BannerVH extends AbsViewHolder2<BannerVO> {


    @BindView(R.id.moShuffViewPager)
    public Banner moShuffViewPager;

    public ItemInteractDecor itemInteractDecor;

    public BannerVH(View itemView, ItemInteractDecor itemInteractDecor) {
        super(itemView);
        this.itemInteractDecor = itemInteractDecor;
    }

    @Override
    public void setData(BannerVO data) {
        moShuffViewPager.setBannerStyle(1);
        moShuffViewPager.setIndicatorGravity(7);
        // The loader below casts each element to BannerEntity, so every entry of getBanners must
        // be a BannerEntity or display throws ClassCastException.
        moShuffViewPager.setImages(data.getBanners());
        moShuffViewPager.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                com.ralrarix.motorfans.common.utils.ImageLoader.Factory
                        .with(getContext())
                        .loadImg(imageView, ((BannerEntity) path).img, 9);
            }
        });
        // The position indexes the same list given to setImages, so a tap on page 2 returns
        // getBanners().get(2). The listener captures this bind's data.
        moShuffViewPager.setOnBannerListener(position -> itemInteractDecor.interactItem(data.getBanners().get(position)));
        // Pages change every 8000 ms. start is called last so that the images, loader, listener
        // and timing set above are all in place when playback begins.
        moShuffViewPager.setDelayTime(8000);
        moShuffViewPager.start();
    }

    public interface ItemInteractDecor {
        void interactItem(BannerEntity bannerDetail);
    }

    public static final class Creator extends ViewHolderCreator {
        public ItemInteractDecor itemInteractDecor;

        public Creator(ItemInteractDecor itemInteractDecor) {
            this.itemInteractDecor = itemInteractDecor;
        }

        @Override
        public AbsViewHolder2<BannerVO> createViewHolder(ViewGroup container) {
            View itemView = LayoutInflater
                    .from(container.getContext())
                    .inflate(R.layout.item_flow_banner, container, false);
            return new BannerVH(itemView, itemInteractDecor);
        }
    }
}
