/*
 * Shows a moment's images in a nine-image grid inside a list row. The constructor gives each
 * holder its own adapter, which picks an image URL size from each entity's imgType and puts the
 * day/night placeholder in empty cells. It also forwards every image tap, with the tapped position
 * and the whole image set, to the ItemInteract it was given. setData keeps the value object and
 * hands its image list to that adapter. Creator inflates the row layout and passes the same
 * interact to every holder it makes.
 */
package com.ralrarix.motorfans.modules.moment.vh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.modules.detail.bean.AllImagesDto;
import com.ralrarix.motorfans.spdao.DayNightDao;
import com.ralrarix.motorfans.util.ImageUtil;
import com.ralrarix.motorfans.view.nineimg.NineImageSetView;
import com.ralrarix.motorfans.view.nineimg.NineImageSetViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

@ViewHolder(alias = "动态列表-图片内容", usage = "*动态列表*", version = 2)
public class MomentImageVH2 extends AbsViewHolder2<MomentImageVO2> {

    /**
     * The constructor calls setAdapter on this view as soon as super(itemView) returns, so it must
     * already be bound by then.
     */
    @BindView(R.id.moments_note_item_9img_setview) public NineImageSetView<ImageEntity> nineImageSetView;

    public static final Map<String, String> cache = new HashMap<>();
    public NineImageSetViewAdapter<ImageEntity> adapter;

    public final ItemInteract interact;

    public MomentImageVO2 data;

    public MomentImageVH2(View itemView, ItemInteract interact) {
        super(itemView);

        this.interact = interact;
        // The adapter starts with an empty list, and setData replaces its contents on every bind.
        adapter = new NineImageSetViewAdapter<ImageEntity>(new ArrayList<>()) {
            @Override
            public String getUrl(ImageEntity imageEntity) {
                // An imgType of 3 asks for the extra-large width, and any other type asks for the
                // default publish width.
                return imageEntity.getUrl(imageEntity.imgType == 3 ? ImageUtil.SIZE_WIDTH_XXXLARGE
                        : ImageUtil.SIZE_WIDTH_PUBLISH_DEFAULT);
            }

            @Override
            public Context getViewContext() {
                return getContext();
            }

            @Override
            public void onSetImageEmpty(ImageView image, ImageEntity data) {
                image.setImageResource(DayNightDao.getPlaceHolderDrawableId());
            }


        };

        nineImageSetView.setAdapter(adapter);

        nineImageSetView.setItemImageClickListener(new NineImageSetView.OnItemImageClickListener<ImageEntity>() {
            @Override
            public void onItemImageClick(int position, View v, AllImagesDto<ImageEntity> images) {
                // The view is not passed on: the interact gets only the tapped index and the full
                // image set, so it can open a viewer at that image.
                interact.onItemImageClick(position, images);
            }
        });
    }

    private void applyImageSize(ViewGroup.LayoutParams params, String url) {
        int[] size = ImageUtil.getMomentImgSize(url);

        // The height is capped at 230 dp and the width is not. A size of 400×300 gives a box 400
        // dp wide and 230 dp tall, while 400×120 keeps its 120 dp height.
        params.height = (Utility.dip2px(size[1]) > Utility.dip2px(230))
                ? Utility.dip2px(230) : Utility.dip2px(size[1]);
        params.width = Utility.dip2px(size[0]);

    }

    @Override
    public void setData(MomentImageVO2 data) {
        this.data = data;
        // Only the image list reaches the grid. The whole value object is kept in data for later
        // use.
        adapter.setDatas(data.getImage());

    }

    public static final class Creator extends ViewHolderCreator {
        public final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<MomentImageVO2> createViewHolder(ViewGroup parent) {
            // The row is inflated against the parent for its layout params but not attached,
            // because the list attaches it itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_moment_content_image2, parent, false);

            return new MomentImageVH2(view, interact);
        }
    }

    public interface ItemInteract {
        void onItemImageClick(int position, AllImagesDto<ImageEntity> images);

    }
}
