/*
 * Binds a NearByVO2 item to a list row with a count caption, an optional strip of users and three
 * tappable areas. Creator inflates item_index_near_by_type3 and gives every holder it builds the
 * same ItemInteract, taken directly or once from a Provider. The constructor attaches a click
 * listener that receives this holder to each of the three areas and reports two views to the
 * interactor. setData keeps the item and refreshes the caption and the strip.
 */
package com.ralrarix.motorfans.modules.home.moment.topic.vh;

import listeners.FindViewClickListener;
import listeners.NearByClickListener;
import listeners.NewMomentClickListener;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.home.moment.topic.widget.NearByUserView;
import com.ralrarix.motorfans.ui.framework.InterceptTouchFrameLayout;
import com.ralrarix.motorfans.util.Check;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class NearByVH2 extends AbsViewHolder2<NearByVO2> {
    public final ItemInteract interact;
    /**
     * Item from the latest setData call; null until the first one.
     */
    public NearByVO2 data;

    @BindView(R.id.nearby_find_view)
    public View findView;
    @BindView(R.id.nearby_moment_view)
    public View newMomentView;
    @BindView(R.id.nearby_near_by_view)
    public InterceptTouchFrameLayout nearByView;
    @BindView(R.id.vNearByUserView)
    public NearByUserView vNearByUserView;
    @BindView(R.id.vNearUserNumsTV)
    public TextView vNearUserNumsTV;

    public NearByVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        // findView, newMomentView and nearByView must already be bound when super returns, or
        // these calls throw NullPointerException.
        this.findView.setOnClickListener(new FindViewClickListener(this));
        this.newMomentView.setOnClickListener(new NewMomentClickListener(this));
        this.nearByView.setOnClickListener(new NearByClickListener(this));
        // 通知交互者ViewHolder层的View，这样宿主（交互者）不必重新寻找View
        if (null != interact) {
            // With a null interactor the views are simply not reported; the three click listeners
            // are still attached.
            interact.notifyFindView(findView,vNearByUserView);
        }
    }

    /**
     * 供点击监听器获取交互者
     */
    public static ItemInteract getInteract(NearByVH2 viewHolder) {
        return viewHolder.interact;
    }

    @Override
    public void setData(NearByVO2 data) {
        this.data = data;

        // 设置摩友和附近的人的数字
        int numsOfOnLineAndNearByUsers = data.getTotalNums();
        // Example: a total of 5 shows "5摩友在附近"; zero or a negative total shows the fixed prompt
        // instead.
        if (numsOfOnLineAndNearByUsers > 0) {
            vNearUserNumsTV.setText(String.format("%s摩友在附近", numsOfOnLineAndNearByUsers));
        } else {
            vNearUserNumsTV.setText("来看看附近都在玩的摩友吧");
        }

        // 设置用户列表
        if (Check.isListNullOrEmpty(data.getList())) {
            // A null or empty list hides the strip with GONE so it takes no space. The else branch
            // sets VISIBLE explicitly because an earlier setData on this holder may have hidden
            // it.
            vNearByUserView.setVisibility(View.GONE);
        } else {
            vNearByUserView.setVisibility(View.VISIBLE);
            vNearByUserView.setData(data.getList());
        }
    }

    public static final class Creator extends ViewHolderCreator {
        public final ItemInteract interact;

        public Creator(@NonNull ItemInteract interact) {
            this.interact = interact;
        }

        /** The interactor as the host builds it. */
        public Creator(@NonNull Provider provider) {
            // provider.get() is called once here, and its result is shared by every holder this
            // Creator builds.
            this(provider.get());
        }

        @Override
        public AbsViewHolder2<NearByVO2> createViewHolder(ViewGroup parent) {
            // attachToRoot is false: parent only supplies layout params, and the RecyclerView
            // attaches the row itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_index_near_by_type3,
                    parent,
                    false);
            return new NearByVH2(itemView, interact);
        }
    }

    public interface Provider {
        ItemInteract get();
    }

    public interface ItemInteract {
        void navigate2NewMomentActivity();

        void navigate2FindActivity();

        void navigate2NearByActivity();

        /**
         * 提供View实例
         *
         */
        void notifyFindView(View findView,NearByUserView nearByUserView);
    }
}
