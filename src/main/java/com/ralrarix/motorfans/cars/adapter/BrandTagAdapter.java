/*
 * Adapter that fills each row of the brand tag layout with a BrandInfo's brand name.
 */
package com.ralrarix.motorfans.cars.adapter;

import android.widget.TextView;

import com.zenderen.android.util.CommonUtil;
import com.zenderen.base.BaseRecyclerViewAdapter;
import com.zenderen.base.BaseRecyclerViewHolder;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.modules.carbarn.compare.result.entity.BrandInfo;

public class BrandTagAdapter extends BaseRecyclerViewAdapter<BrandInfo> {

    public BrandTagAdapter() {
        super(R.layout.app_item_brand_tag);
    }

    @Override
    public void onBind(BaseRecyclerViewHolder holder, int pos, BrandInfo brandInfo) {
        // The id comes from com.ralrarix.motorcheku.R, the layout from com.ralrarix.motorfans.R.
        TextView tvName = holder.getTextView(com.ralrarix.motorcheku.R.id.tv_name);
        // brandName is passed through CommonUtil.isNull rather than set directly; each call sets
        // the text again, so a reused row shows only the current item's name.
        tvName.setText(CommonUtil.isNull(brandInfo.brandName));
    }
}
