/*
 * Pairs the follow feed screen with its presenter. The presenter fetches topics, the feed page,
 * module data and cached data, and the view shows each result through its display methods. The
 * view also filters collection rows and gives the presenter a context.
 */
package com.ralrarix.motorfans.modules.moment.follow.mvp;

import android.content.Context;

import com.zenderen.android.mvp.IBaseView;
import com.ralrarix.motorfans.entity.base.IndexDTO;
import com.ralrarix.motorfans.modules.home.bean.ModuleListEntity;
import com.ralrarix.motorfans.modules.home.bean.ModuleRequestEntity;
import com.ralrarix.motorfans.modules.home.moment.topic.entity.TopicItemEntity;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * The follow feed screen and its presenter.
 */
public interface Contact {
    interface View extends IBaseView {
        /**
         * Shows cached rows, so something can appear before the network answers.
         */
        void displayCacheList(List<DataSet.Data> cacheData);

        void displayMomentList(List<DataSet.Data> momentList);

        /**
         * Takes the loaded rows and returns the list to show. Callers use the returned list, not
         * the one passed in.
         */
        List<DataSet.Data> collectionFilter(List<DataSet.Data> momentList);

        void displayMomentError();

        void displayTopicList(List<TopicItemEntity> followTopicItemList);

        void showModuleView(List<ModuleListEntity> moduleList);

        Context getAttachedContext();
    }

    interface Presenter {
        void fetchFollowTopicList();

        void fetchRecommendTopicList();

        /**
         * Paging takes the page number plus cursor values from the last item shown: its part id,
         * time and score.
         */
        void fetchMomentList(int page, String lastPartId, String lastTime, String lastScore);

        /**
         * Each request entry names one module. The answer comes back through showModuleView.
         */
        void fetch20042(List<ModuleRequestEntity> requestList);

        void fetchCacheData();

        /**
         * Saves the raw feed items so that fetchCacheData can show them later.
         */
        void cacheFeedData(List<IndexDTO> data);
    }
}
