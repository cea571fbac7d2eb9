/*
 * Pairs a view that shows a page of MotionEntity posts, or a failure, with the presenter call that
 * requests one page by its filter and cursor values.
 */
package com.ralrarix.motorfans.cars.mvp;

import com.zenderen.android.mvp.IBaseView;
import com.ralrarix.motorfans.entity.MotionEntity;

import java.util.List;

/**
 * 摩友说 / short-topic post list.
 */
public interface MoyoushuoListContract {

    interface View extends IBaseView {
        void showMoyoushuoList(List<MotionEntity> arrayList);

        void showMoyoushuoListFailed();

        void notifyParentRefreshComplete();
    }

    interface Presenter {
        void getMoyoushuoList(int page, String relatedId, String digest, boolean isFamous, String lastPartId, String lastScore, String type, String content, String lastTime, String shortType);
    }
}
