/*
 * A legacy view holder that renders one car search result: image, name with the search keyword
 * highlighted, cylinder text, price and a new-car badge. Creator inflates item_search_car and
 * passes its ItemInteract to each holder. The constructor attaches a SearchCarVHClickListener to
 * the row view, giving it the holder and the callback. setData fills every view from a
 * SearchCarVO.
 */
package com.ralrarix.motorfans.search.vh;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.search.SearchUtil;
import com.ralrarix.motorfans.spdao.DayNightDao;
import com.ralrarix.motorfans.util.Transformation;

import listeners.SearchCarVHClickListener;

@Deprecated
public class SearchCarVH extends AbsViewHolder<SearchCarVO> {
    /**
     * Callback for opening a car's detail page by its integer id.
     */
    public interface ItemInteract {

        void navigate2Detail(int carId);
    }

    public static final class Creator extends ViewHolderCreator {

        public ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            // Inflating with a null parent means the layout_* attributes of the layout's root are
            // not applied against the list.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_car, null);
            return new SearchCarVH(v, interact);
        }
    }

    @BindView(R.id.vCarIV)
    public ImageView vCarIV;
    @BindView(R.id.vNameTV)
    public TextView vNameTV;
    @BindView(R.id.vCylinderTV)
    public TextView vCylinderTV;
    @BindView(R.id.vPriceTV)
    public TextView vPriceTV;
    @BindView(R.id.vNewIV)
    public ImageView vNewIV;
    @BindView(R.id.vItemView)
    public View vItemView;
    public SearchCarVO data;


    public ItemInteract interact;

    public SearchCarVH(View itemView, final ItemInteract interact) {
        super(itemView);

        this.interact = interact;
        // The listener receives both the holder and the callback.
        vItemView.setOnClickListener(new SearchCarVHClickListener(SearchCarVH.this,interact));
    }

    @Override
    public void setData(SearchCarVO data) {
        this.data = data;
        //新车显示新车标识
        if (data.isNewCar()) {
            vNewIV.setVisibility(View.VISIBLE);
        } else {
            vNewIV.setVisibility(View.GONE);
        }

        // The placeholder drawable is chosen through DayNightDao while the picture loads.
        ImageLoader.Factory.with(vCarIV).loadImg(vCarIV, data.getGoodPic(), DayNightDao.getPlaceHolderDrawableId());

        //车型名需要搜索关键字标亮
        vNameTV.setText(SearchUtil.str2Span(getContext(),data.getDisplayName(),data.getKey()));


        // TextUtils.isEmpty is true for both null and "", so a missing cylinder value hides the
        // view instead of showing blank text.
        if (TextUtils.isEmpty(data.getGoodCylinder())) {
            vCylinderTV.setVisibility(View.GONE);
        } else {
            vCylinderTV.setVisibility(View.VISIBLE);
            vCylinderTV.setText(data.getGoodCylinder());
        }

        String price = Transformation.getPriceStr(data.getGoodPrice());
        // For example, when the formatted price is "0", the text shows "暂无"; any other string is
        // shown as is.
        vPriceTV.setText("0".equals(price)?"暂无":price);
    }
}
