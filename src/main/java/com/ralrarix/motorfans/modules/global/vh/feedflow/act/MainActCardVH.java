/*
 * Binds a MainActCardVO to an activity card that shows an image, a "joined" badge and a status
 * line, and sends card taps to an ItemInteract. Creator inflates item_flow_act and hands its
 * callback to each new holder. setData stores the item in data. The click listener, set once in
 * the constructor, reads data only at tap time, so it always acts on the item bound last.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.act;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.common.utils.DateUtils;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.spdao.DayNightDao;

public class MainActCardVH extends AbsViewHolder<MainActCardVO>{

    public MainActCardVO data;
    public ItemInteract itemInteract;

    @BindView(R.id.vPicIV)
    public ImageView vPicIV;
    @BindView(R.id.vJoinTV)
    public TextView vJoinTV;
    @BindView(R.id.vTimeTV)
    public TextView vTimeTV;
    @BindView(R.id.vCardView)
    public CardView vCardView;

    public MainActCardVH(View itemView,ItemInteract itemInteract) {
        super(itemView);
        this.itemInteract = itemInteract;
        // data starts null and is filled only by setData, so setData must run before the card can
        // be tapped.
        this.vCardView.setOnClickListener(v -> {
          this.itemInteract.navigate2Detail(data.contentBean);
        });
    }

    @Override
    public void setData(MainActCardVO data) {
        this.data = data;
        ImageLoader
                .Factory
                .with(getContext())
                .loadImg(vPicIV, data.getImg(), DayNightDao.getPlaceHolderId());
        // Visibility is set in both branches so that a recycled holder never keeps the badge from
        // an earlier item.
        if(data.isJoin()) vJoinTV.setVisibility(View.VISIBLE);
        else vJoinTV.setVisibility(View.GONE);

        // Status "2" shows the formatted begin time as an upcoming start, "1" shows in progress
        // and "3" shows ended. Any other status leaves vTimeTV unchanged, so a recycled holder
        // keeps the text from its previous item.
        if(TextUtils.equals("2",data.getStatus())){
            String dataFormatDate = DateUtils.getFormatDateDiffYear(data.getBeginTime());
            vTimeTV.setText("将于"+dataFormatDate+"开始");
        }else if(TextUtils.equals("1",data.getStatus())){
            vTimeTV.setText("进行中");
        }else if(TextUtils.equals("3",data.getStatus())){
            vTimeTV.setText("已结束");
        }
    }

    /**
     * Callback given through Creator; on a tap it receives the contentBean of the item bound last.
     */
    public interface ItemInteract{
        void navigate2Detail(ContentBean contentBean);
    }

    public static final class Creator extends ViewHolderCreator{
        public ItemInteract itemInteract;

        public Creator(ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flow_act, parent, false);
            return new MainActCardVH(itemView,itemInteract);
        }
    }
}
