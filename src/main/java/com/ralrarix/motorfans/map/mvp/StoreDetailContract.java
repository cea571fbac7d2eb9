/*
 * Declares the single view callback of the store detail page, which receives the store and its
 * activities together.
 */
package com.ralrarix.motorfans.map.mvp;

import com.zenderen.android.mvp.IBaseView;
import com.ralrarix.motorfans.cars.vo.Agency;
import com.ralrarix.motorfans.modules.home.vo.AgencyActivityVO2Impl;

import java.util.List;

public interface StoreDetailContract {
    interface View extends IBaseView {
        /** detail is null when the store could not be loaded */
        void onGetDetailInfo(Agency detail, List<AgencyActivityVO2Impl> bannerDataList);
    }
}
