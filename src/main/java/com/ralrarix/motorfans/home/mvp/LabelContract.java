/*
 * Declares what LabelPresenter calls on the label page. After a successful load it calls
 * setDetail, then initFragment, then refreshFinish.
 */
package com.ralrarix.motorfans.home.mvp;

import android.app.Activity;

import com.zenderen.android.mvp.IBaseView;
import com.ralrarix.motorfans.home.vovh.LabelEntity;

import java.util.List;

/**
 * Label page and its presenter.
 */
public interface LabelContract {
    interface IView extends IBaseView {
        void setDetail(LabelEntity entity);

        void initFragment(LabelEntity labelEntity, List<Integer> roleIds);

        void refreshFinish();

        Activity getAttachActivity();

        void displayFollowStatue(int followStatue);
    }
}
