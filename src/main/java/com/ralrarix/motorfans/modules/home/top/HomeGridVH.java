/*
 * Binds one home top grid entry to an icon, a name and a clickable container, and forwards clicks
 * to an ItemInteract supplied through Creator, passing the bound entry's type, type name and
 * router. The icon is the entry's URL loaded as a cropped, rounded webp when one is set, and a
 * local resource id otherwise.
 */
package com.ralrarix.motorfans.modules.home.top;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.modules.home.top.entity.HomeTopItem;
import com.ralrarix.motorfans.spdao.DayNightDao;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class HomeGridVH extends AbsViewHolder2<HomeGridVO> {
    @BindView(R.id.home_top_iv_icon)
    public ImageView vIconIV;
    @BindView(R.id.home_top_tv_name)
    public TextView vTopName;
    @BindView(R.id.home_top_ll_container)
    public LinearLayout vTopContainerLL;

    public final ItemInteract interact;
    /**
     * Set on each bind and read by the click listener at click time, so a recycled holder reports
     * its current entry; a click before the first bind does nothing.
     */
    public HomeGridVO item;


    public HomeGridVH(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;

        // The container is used right after super returns, so the annotated fields must already be
        // bound by then.
        vTopContainerLL.setOnClickListener(v -> {
            if(null!=item){
                interact.OnClickItemInteract(item.getType(),item.getTypeName(),item.getRouter());
            }
        });

    }

    @Override
    public void setData(HomeGridVO data) {
        this.item = data;

        if(!TextUtils.isEmpty(data.getUrlIcon())) {
            // Loads the webp form of the URL, shows the failure image id from DayNightDao on
            // error, then crops and rounds the corners with radius 6.
            ImageLoader.Factory.with(getContext()).custom(vIconIV).load(GlideUrlFactory.webp(data.getUrlIcon()))
                    .error(DayNightDao.getLoadFailedImageId())
                    .transforms(new CenterCrop(), new RoundedCorners(6))
                    .into(vIconIV);
        }else {
            // With no URL the local resource is set, which also replaces an image left from the
            // previous bind. A load still pending from that bind is cancelled first.
            ImageLoader.Factory.with(getContext()).custom(vIconIV).clear(vIconIV);
            vIconIV.setImageResource(data.getTypeIcon());
        }
        vTopName.setText(data.getTypeName());
    }

    public interface ItemInteract {
        void OnClickItemInteract(@HomeTopItem.TopType String typeEn,String typeName,String router);
    }

    public final static class Creator extends ViewHolderCreator {
        public final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<HomeGridVO> createViewHolder(ViewGroup parent) {
            // Inflated against the parent without attaching, so the list attaches the item itself;
            // every holder made by one Creator shares its interact.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_top,parent,false);

            return new HomeGridVH(view,interact);
        }
    }
}
