/*
 * Drives the energy sign-in page. Every request runs through load(), which moves it onto the IO
 * schedulers and adds it to one CompositeDisposable that onDestroy clears. refreshAll, called from
 * onResume, fans out to sign state, totals, the current month, the 21-day info, games and
 * activities. fetch21SignInfo then chains to refreshTasks, so the task list is always built after
 * the 21-day info. rows is the one data set mounted in the view, and tasks keeps a flat list so
 * doMissionAction can look a task up by id.
 */
package com.ralrarix.motorfans.mine.mvp;

import android.content.Context;

import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.util.CenterToast;
import com.ralrarix.motorfans.api.coins.dto.Sign21InfoEntity;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.MotorActEntity;
import com.ralrarix.motorfans.entity.energy.EnergyTasksEntity;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.mine.adapter.MotorTaskVO2;
import com.ralrarix.motorfans.mine.adapter.Task21SignVO2;
import com.ralrarix.motorfans.mine.adapter.TaskGroupVO2;
import com.ralrarix.motorfans.mine.api.EnergySignApi;
import com.ralrarix.motorfans.mine.api.EnergySignApiManager;
import com.ralrarix.motorfans.mine.vovh.SignMonthData;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.home.center.bean.BannerEntity;
import com.ralrarix.motorfans.modules.mine.index.bean.CheckSignResBean;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.zenderen.android.http.Result;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.RealDataSet;
import osp.leobert.android.pandora.WrapperDataSet;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraWrapperRvDataSet;

/**
 * The energy sign-in centre's presenter: loads sign state, totals, the month calendar, tasks, the
 * 21-day prize, games and activity banners, and runs the page's actions against EnergySignApi.
 */
public class EnergySignPresenter implements EnergySignContract.Presenter {
    private final EnergySignContract.View view;
    private final EnergySignApi api = EnergySignApiManager.getApi();
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The only child of the wrapper mounted in the view; setData on it replaces every row shown.
     */
    private final RealDataSet<DataSet.Data> rows = Pandora.real();
    /**
     * A flat copy of every task from the last tasks response, rebuilt together with rows.
     */
    private final List<EnergyTasksEntity.MotorTask> tasks = new ArrayList<>();
    /**
     * The last sign state from checkSign or supplement; null until one of them succeeds.
     */
    private CheckSignResBean checkSignResBean;
    /**
     * Null until sign21 succeeds, and while null refreshTasks adds no 21-day row.
     */
    private Sign21InfoEntity sign21Info;

    public EnergySignPresenter(EnergySignContract.View view) {
        this.view = view;
        WrapperDataSet<DataSet.Data> wrapper = Pandora.wrapper();
        wrapper.addChild(rows);
        // Mounted at once: the page builds its header (and the views its listeners need) here.
        view.onDataSetMounted(new PandoraWrapperRvDataSet<>(wrapper));
    }

    private static String uid() {
        return String.valueOf(IUserInfoHolder.userInfo.getUid());
    }

    /**
     * Every request goes through here, so it runs off the main thread and is cancelled by
     * onDestroy.
     */
    private <T> void load(Flowable<Result<T>> call, CommonRetrofitSubscriber<T> subscriber) {
        disposables.add(call.compose(RxSchedulers.applyFlowableIo()).subscribeWith(subscriber));
    }

    @Override
    public void checkTodaySignStatus() {
        // Skipped when signed out, and checkSignResBean then keeps its previous value.
        if (!IUserInfoHolder.userInfo.hasLogin()) return;
        load(api.checkSign(uid()), new CommonRetrofitSubscriber<CheckSignResBean>() {
            @Override
            public void onSuccess(CheckSignResBean data) {
                checkSignResBean = data;
                view.onSignStatusChecked(data);
            }
        });
    }

    @Override
    public void refreshAll() {
        checkTodaySignStatus();
        getEnergyCount();
        // Offset 0 is the current month.
        getMonthData(0);
        fetch21SignInfo();
        load(api.games(), new CommonRetrofitSubscriber<List<BannerEntity>>() {
            @Override
            public void onSuccess(List<BannerEntity> data) {
                // A single game gets the large card, more go into the grid.
                if (data.size() == 1) view.setSingleBanner(data.get(0));
                else if (!data.isEmpty()) view.setGameList(data);
            }
        });
        load(api.activities(), new CommonRetrofitSubscriber<List<MotorActEntity>>() {
            @Override
            public void onSuccess(List<MotorActEntity> data) {
                // An empty list leaves the current banners as they are; likewise an empty games
                // list above changes neither the card nor the grid.
                if (!data.isEmpty()) view.setActivityBanner(data);
            }
        });
    }

    @Override
    public void refreshTasks() {
        // When signed out, clears both the task lookup and the rows, so no earlier user's tasks
        // stay visible or actionable.
        if (!IUserInfoHolder.userInfo.hasLogin()) {
            tasks.clear();
            rows.clearAllData();
            return;
        }
        load(api.tasks(uid()), new CommonRetrofitSubscriber<List<EnergyTasksEntity>>() {
            @Override
            public void onSuccess(List<EnergyTasksEntity> data) {
                tasks.clear();
                List<DataSet.Data> list = new ArrayList<>();
                // The 21-day row comes first, then each group's title followed by its tasks;
                // groups A with 2 tasks and B with 1 give 1 + 3 + 2 = 6 rows when the 21-day info
                // exists.
                if (sign21Info != null) list.add(new Task21SignVO2.Impl(sign21Info));
                for (EnergyTasksEntity group : data) {
                    list.add(new TaskGroupVO2.Impl(group.groupName));
                    for (EnergyTasksEntity.MotorTask task : group.tasks) {
                        tasks.add(task);
                        list.add(new MotorTaskVO2.Impl(task));
                    }
                }
                rows.setData(list);
            }
        });
    }

    @Override
    public void fetch21SignInfo() {
        if (!IUserInfoHolder.userInfo.hasLogin()) return;
        load(api.sign21(uid()), new CommonRetrofitSubscriber<Sign21InfoEntity>() {
            @Override
            public void onSuccess(Sign21InfoEntity data) {
                sign21Info = data;
                view.afterAction21Sign(data);
                // Reloads tasks after the 21-day info so the new row uses it; refreshAll fills the
                // task list only along this path.
                refreshTasks();
            }
        });
    }

    @Override
    public void onResume() {
        refreshAll();
    }

    @Override
    public void onDestroy() {
        // clear cancels pending requests but, unlike dispose, leaves the container usable for
        // later loads.
        disposables.clear();
    }

    @Override
    public void getEnergyCount() {
        if (!IUserInfoHolder.userInfo.hasLogin()) return;
        load(api.count(uid()), new CommonRetrofitSubscriber<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> data) {
                // A missing key passes null to the matching view setter.
                view.setEnergyCount(data.get("energy"));
                view.setGiftCount(data.get("gift"));
                view.setSupplyCount(data.get("supplement"));
            }
        });
    }

    @Override
    public void update21SignInfoBySignSuccess(boolean fromTask) {
        // Both values of fromTask refetch the 21-day info, which in turn reloads the tasks.
        fetch21SignInfo();
    }

    @Override
    public void acceptPrize() {
        // On success, refreshes the totals and the 21-day info; the 21-day fetch then rebuilds the
        // task rows.
        load(api.acceptPrize(uid()), new CommonRetrofitSubscriber<Sign21InfoEntity>() {
            @Override
            public void onSuccess(Sign21InfoEntity data) {
                view.notifyAcceptPrizeSuccess();
                getEnergyCount();
                fetch21SignInfo();
            }
        });
    }

    @Override
    public void getMonthData(int monthOffset) {
        if (!IUserInfoHolder.userInfo.hasLogin()) return;
        load(api.monthData(uid(), monthOffset), new CommonRetrofitSubscriber<SignMonthData>() {
            @Override
            public void onSuccess(SignMonthData data) {
                // Passes back the requested offset so the view knows which month the data belongs
                // to, since replies for different offsets can arrive in any order.
                view.updateSignData(monthOffset, data);
            }
        });
    }

    @Override
    public void doMissionAction(String missionCode) {
        // Looks the task up by id in the flat list, so an unknown id does nothing. Status 1
        // collects the energy; a sign task in any other status opens signing; other tasks do
        // nothing here.
        for (EnergyTasksEntity.MotorTask task : tasks) {
            if (!task.taskId.equals(missionCode)) continue;
            if (task.status == 1) {
                // Done: collect its energy.
                load(api.earn(uid(), task.taskId), new CommonRetrofitSubscriber<Integer>() {
                    @Override
                    public void onSuccess(Integer earned) {
                        // Adds the earned amount to the shown total at once, then reloads tasks so
                        // the row shows its new status.
                        addEnergyByMissionGet(earned);
                        refreshTasks();
                    }
                });
            } else if ("sign".equals(task.type)) {
                view.enterSign();
            }
        }
    }

    @Override
    public CheckSignResBean getCheckSignResBean() {
        return checkSignResBean;
    }

    @Override
    public void onSuppleClick() {
        // Checks the count the view shows and makes no request to the server; zero or less only
        // shows the out-of-cards toast.
        if (view.getSupplyCount() <= 0) {
            CenterToast.showToast("补签卡不足");
            return;
        }
        load(api.supplement(uid()), new CommonRetrofitSubscriber<CheckSignResBean>() {
            @Override
            public void onSuccess(CheckSignResBean data) {
                // A supplement changes the sign state, the totals, this month's calendar and the
                // 21-day progress, so all four are loaded again.
                checkSignResBean = data;
                view.onSignStatusChecked(data);
                getEnergyCount();
                getMonthData(0);
                fetch21SignInfo();
            }
        });
    }

    /**
     * The cast below requires the View to be a Context, such as an Activity, or it throws
     * ClassCastException.
     */
    @Override
    public void wechatLogin() {
        // The phone login takes the WeChat login's place.
        Utility.startLogin((Context) view);
    }

    @Override
    public void addEnergyByMissionGet(int energy) {
        // Only updates the view's shown total; no request is made here.
        view.addEnergy(energy);
    }

    @Override
    public void headerAdapterNotifyChanged() {
        view.headerAdapterNotifyChanged();
    }
}
