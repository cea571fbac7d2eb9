/*
 * Pairs the energy sign-in screen with its presenter. The presenter fetches data, runs actions and
 * pushes results to View methods, and the View forwards user actions back. EnergySignPresenter
 * calls onDataSetMounted from its constructor, so the View must be ready to take the data set
 * before any other call arrives.
 */
package com.ralrarix.motorfans.mine.mvp;

import com.ralrarix.motorfans.api.coins.dto.Sign21InfoEntity;
import com.ralrarix.motorfans.entity.MotorActEntity;
import com.ralrarix.motorfans.entity.energy.EnergyTasksEntity;
import com.ralrarix.motorfans.mine.vovh.SignMonthData;
import com.ralrarix.motorfans.modules.home.center.bean.BannerEntity;
import com.ralrarix.motorfans.modules.mine.index.bean.CheckSignResBean;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraWrapperRvDataSet;

/**
 * The energy sign-in centre: its screen and presenter.
 */
public interface EnergySignContract {
    interface View {
        /**
         * position is the month offset that was passed to getMonthData.
         */
        void updateSignData(int position, SignMonthData signMonthData);

        void setSupplyCount(String count);

        /**
         * onSuppleClick reads this and stops with a toast when it is zero or less.
         */
        int getSupplyCount();

        void headerAdapterNotifyChanged();

        @Deprecated
        void setEnergyTask(EnergyTasksEntity energyTasks);

        void setEnergyCount(String energyCount);

        void setGiftCount(String giftCount);

        void addEnergy(int energy);

        void setGameList(List<BannerEntity> games);

        void setActivityBanner(List<MotorActEntity> activities);

        void setSingleBanner(BannerEntity bannerEntity);

        void onSignStatusChecked(CheckSignResBean data);

        void enterSign();

        /**
         * Receives the wrapper data set whose rows the presenter replaces on each task refresh.
         */
        void onDataSetMounted(PandoraWrapperRvDataSet<DataSet.Data> dataSet);

        void afterAction21Sign(Sign21InfoEntity sign21Info);

        void notifyAcceptPrizeSuccess();
    }

    interface Presenter {
        void checkTodaySignStatus();

        void refreshAll();

        void refreshTasks();

        void fetch21SignInfo();

        void onResume();

        void onDestroy();

        void getEnergyCount();

        /**
         * EnergySignPresenter refetches the 21-day info whatever fromTask is.
         */
        void update21SignInfoBySignSuccess(boolean fromTask);

        void acceptPrize();

        void getMonthData(int monthOffset);

        void doMissionAction(String missionCode);

        CheckSignResBean getCheckSignResBean();

        void onSuppleClick();

        void wechatLogin();

        void addEnergyByMissionGet(int energy);

        void headerAdapterNotifyChanged();
    }
}
