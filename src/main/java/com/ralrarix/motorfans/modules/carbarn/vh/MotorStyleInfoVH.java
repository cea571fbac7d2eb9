/*
 * Binds one vehicle style summary into a list row. The Creator inflates the row layout and builds
 * the holder with a shared ItemInteract. setData remembers a MotorStyleInfoVO and fills the
 * picture, name, price and trial tag from it. A click anywhere on the row hands the remembered
 * item to ItemInteract.navigate2Detail. The click handler reads the data field at click time, so
 * it reports whichever item was bound last.
 */
package com.ralrarix.motorfans.modules.carbarn.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.modules.carbarn.vo.MotorStyleInfoVO;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

/**
 * Description:车辆款型概述信息
 * {@link MotorStyleInfoVO}
 */
@ViewHolder(
        alias = "车辆款型概述信息",
        version = 2,
        usage = {"全局通用","CarBarn_Filter_Motor *条件选车*"},
        pic = "https://i.loli.net/2019/04/08/5caae45ed8552.jpg"
)
public class MotorStyleInfoVH extends AbsViewHolder2<MotorStyleInfoVO> {
    // Item last passed to setData; it is null until the first bind, and the click handler ignores
    // clicks while it is null.
    public MotorStyleInfoVO data;

    public final ItemInteract interact;
    @BindView(R.id.iv_carInfo)
    public ImageView mImagePic;
    @BindView(R.id.tv_carName)
    public TextView mTextName;
    @BindView(R.id.tv_carPrice)
    public TextView mTextPrice;
    @BindView(R.id.iv_can_trial)
    public TextView mTagTrail;

    public MotorStyleInfoVH(View root, ItemInteract interact) {
        super(root);
        this.interact = interact;
        // The listener is attached once per holder, not once per bind. It returns without
        // navigating if nothing has been bound yet or no callback was supplied.
        root.setOnClickListener(v-> { if (data==null || interact==null) return;interact.navigate2Detail(data);});
    }

    @Override
    public void setData(MotorStyleInfoVO data) {
        this.data = data;
        ImageLoader.Factory.with(mImagePic).loadRoundCornerImg(mImagePic,this.data.getGoodPic(),2);
        // When the trial tag is shown, 40 dp of right padding is reserved on the name, so a long
        // name does not run under the tag. Otherwise the padding is reset to 0, which matters
        // because a recycled row keeps the padding of its earlier item.
        mTextName.setPadding(0,0,data.canTrial() ? DisplayUtils.convertDpToPx(getContext(),40.0F) : 0,0);
        mTextName.setText(this.data.getBrandAndMotorName());
        mTextPrice.setText(this.data.getPriceString());
        // Visibility follows the same canTrial() check as the padding above, so the tag and the
        // reserved space stay in step.
        DisplayUtils.setVisibility(data.canTrial()?View.VISIBLE:View.GONE,mTagTrail);
    }

    public static final class Creator extends ViewHolderCreator{

        public final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<MotorStyleInfoVO> createViewHolder(ViewGroup parent) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_special_car, parent, false);
            root.setTag(R.id.SA,new Object());
            return new MotorStyleInfoVH(root,interact);
        }
    }

    // Callback the list owner supplies through the Creator; every holder built by one Creator
    // shares the same instance.
    public interface ItemInteract{
        void navigate2Detail(MotorStyleInfoVO data);
    }
}
