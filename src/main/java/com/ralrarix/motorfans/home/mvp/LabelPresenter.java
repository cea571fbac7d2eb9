/*
 * prepare fetches the label on the schedulers from applyFlowableIo and tracks the subscription
 * with addDisposable. On success it stores the label and calls the view's setDetail, initFragment
 * and refreshFinish in that order; on failure it calls only refreshFinish. getFirstPageData later
 * serves the stored posts to the tabs.
 */
package com.ralrarix.motorfans.home.mvp;

import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.ralrarix.motorfans.home.vovh.LabelEntity;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * Loads a label and hands it to the page: header, related labels, then one tab per role id; keeps
 * the label's first page of posts for the tabs.
 */
public class LabelPresenter extends BasePresenter<LabelContract.IView> {

    /**
     * This is null until the first successful load and replaced on each one. getFirstPageData
     * reads it.
     */
    private LabelEntity label;

    public LabelPresenter(LabelContract.IView view) {
        super(view);
    }

    public void prepare(int id, int type) {
        addDisposable(LabelApi.Factory.getInstance().queryLabelDetail(id, type)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<LabelEntity>() {
                    @Override
                    public void onSuccess(LabelEntity data) {
                        // With no view, it returns without storing the label or calling back.
                        if (view == null) return;
                        // The label is stored before initFragment, so tabs created from it can
                        // already read their rows.
                        label = data;
                        view.setDetail(data);
                        view.initFragment(data, data.roleIds);
                        view.refreshFinish();
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);
                        // refreshFinish runs on failure too, so the page's refresh ends either
                        // way.
                        if (view != null) view.refreshFinish();
                    }
                }));
    }

    public List<DataSet.Data> getFirstPageData(int labelId) {
        List<DataSet.Data> rows = new ArrayList<>();
        // The id must match. With label 5 stored, a request for 6, or a null label or list, yields
        // an empty list.
        if (label != null && label.id == labelId && label.list != null) {
            // The rows are copied into a new list, so a tab's filtering never changes the stored
            // page.
            rows.addAll(label.list);
        }
        return rows;
    }
}
