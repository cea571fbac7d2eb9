/*
 * Shows one browsing-history motor card. A Creator inflates the card layout and builds the holder
 * with the click callback, and setData fills in the image and name and wires the click. The
 * callback stays fixed for the holder's life. The bound item is kept in a field, so a click
 * reports the carId of whichever item was bound last.
 */
package com.ralrarix.motorfans.modules.carbarn.home.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.zenderen.android.util.CommonUtil;
import com.zenderen.android.util.OnSingleClickListener;
import com.ralrarix.motorcheku.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.modules.carbarn.bean.MotorHistoryPO;
import com.ralrarix.motorfans.spdao.DayNightDao;

import osp.leobert.android.pandora.rv.IViewHolder;
import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class BrowsingHistoryVH2 extends AbsViewHolder2<MotorHistoryPO> {

    /**
     * Factory handed to the adapter; every holder it creates shares the single ItemInteract passed
     * to this constructor.
     */
    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public IViewHolder createViewHolder(ViewGroup parent) {
            // Inflated with a null parent, so the root's layout_* attributes are not resolved
            // against the RecyclerView.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(com.ralrarix.motorfans.R.layout.app_vh_carport_motor_card, null);
            return new BrowsingHistoryVH2(itemView, interact);
        }
    }

    private final ItemInteract interact;

    /**
     * Set on each bind and read when the click fires, so a recycled holder reports its current
     * item rather than an earlier one.
     */
    private MotorHistoryPO motorHistory;

    @BindView(R.id.img)
    ImageView img;

    @BindView(R.id.tv_name)
    TextView tvName;

    public BrowsingHistoryVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
    }

    public interface ItemInteract {
        void onClickHisItem(int carId);
    }

    @Override
    public void setData(MotorHistoryPO data) {
        this.motorHistory = data;
        // Requests the webp form of the image URL and falls back to the day/night failure image on
        // error. It crops to the view before rounding the corners by 6, so the rounding applies to
        // the cropped bitmap.
        ImageLoader.Factory.with(getContext()).custom(img)
                .load(GlideUrlFactory.webp(motorHistory.carImage))
                .error(DayNightDao.getLoadFailedImageId())
                .transforms(new CenterCrop(), new RoundedCorners(6))
                .into(img);
        tvName.setText(CommonUtil.isNull(motorHistory.getMotorName()));

        itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                interact.onClickHisItem(motorHistory.carId);
            }
        });
    }
}
