package com.ralrarix.motorfans.modules.home;

import com.zenderen.android.mvp.IBaseView;
import com.ralrarix.motorfans.entity.home.TopicRecommendListEntity;
import com.ralrarix.motorfans.modules.home.bean.ModuleListEntity;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * The recommend feed screen and what IndexMainPresenter tells it.
 */
public interface IndexContact {
    interface View extends IBaseView {
        void showDropCountView(boolean dropNeworkRequest, int dropCount);

        void displayTodayTopicDates(TopicRecommendListEntity entity);

        void displayCachedDates(List<DataSet.Data> dates);

        void displayCollectionDates(List<ModuleListEntity> modules);

        void displayDropDates(List<DataSet.Data> dates);

        void displayMoreDates(List<DataSet.Data> dates);

        void displayMoreError();

        void displayDropError();

        void displayCarBandOnResume();

        void executeRefresh();
    }
}
