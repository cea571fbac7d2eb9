/*
 * Car tab of the search screen, which runs a keyword search, pages results into a RecyclerView and
 * shows loading, empty, error and tip states. doSearch picks either the tip lookup through
 * doCarRelateTip or a direct presenter fetch. Results come back through showNetTasks,
 * showNetErrorView and showTipView. The page field is shared state: it selects the next request
 * and advances only after a full page, which also decides how errors are shown. initDataSet has to
 * run before results arrive, since the callbacks use dataSet and loadMoreSupport.
 */
package com.ralrarix.motorfans.search.car;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenderen.base.HeaderFooterAdapter;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.modules.carbarn.vh.MotorInfoBarVH;
import com.ralrarix.motorfans.modules.carbarn.vo.MotorInfoVoImpl;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.search.BaseSearchFragment;
import com.ralrarix.motorfans.search.SearchMainActivity;
import com.ralrarix.motorfans.search.entity.TipEntity;
import com.ralrarix.motorfans.util.Check;

import searchcar.MotorInfoActionListener;
import searchcar.RvDividerCallback;
import searchcar.ErrorRetryListener;
import searchcar.LoadMoreRetryListener;

import java.util.List;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;

public class SearchCarFragment extends BaseSearchFragment implements Contact.View {

    public SearchCarPresenter presenter;
    public RvAdapter2<PandoraRealRvDataSet<MotorInfoVoImpl>> adapter;
    public PandoraRealRvDataSet<MotorInfoVoImpl> dataSet;


    /**
     * Constants for the searchFrom value; only FROM_CAR ("2") changes behaviour here, sending the
     * first page through the tip lookup and showing the car tip on empty results.
     */
    public @interface INDEX_FROM {

        String FROM_CAR="2";
        String FROM_MAIN="1";
    }


    @Override
    public void doSearch() {

        showCarTipView(false);
        //两种场景
        if (getActivity() != null && getActivity() instanceof SearchMainActivity) {
            String searchEvent = ((SearchMainActivity) getActivity()).fetchSearchEvent();
            if (!TextUtils.isEmpty(searchEvent)) {
                MotorLogManager.track(searchEvent
                        , new Pair<>("tag", searchKey)
                        , new Pair<>("tab", "车辆"));
            }
        }
        // Example: page 1 with searchFrom "2" tries the tip lookup first, while searchFrom "1" or
        // any later page fetches results directly.
        if (page == 1 && TextUtils.equals(searchFrom,INDEX_FROM.FROM_CAR)) {
            doCarRelateTip(searchKey);
        } else {
            presenter.fetchNetTask(searchKey, page);
        }

    }

    @Override
    public void fetchNetTask(String key, int page) {
        presenter.fetchNetTask(key, page);
    }

    @Override
    public void initDataSet() {
        // dataSet wraps a Pandora real data set that is bound to adapter; the mutations later in
        // this class make no notify calls of their own.
        dataSet=new PandoraRealRvDataSet<>(Pandora.real());
        adapter= new RvAdapter2<>(dataSet);
        Pandora.bind2RecyclerViewAdapter(dataSet.getRealDataSet(),adapter);

        dataSet.registerDVRelation(MotorInfoVoImpl.class,new MotorInfoBarVH.Creator(new MotorInfoActionListener(this)));


        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        vRecyclerView.setLayoutManager(mLayoutManager);
        vRecyclerView.addItemDecoration(Divider.generalRvDividerM14(getContext(),
                RecyclerView.VERTICAL, new RvDividerCallback(this)));

        // The RecyclerView gets loadMoreSupport's adapter, which wraps adapter in a
        // HeaderFooterAdapter, so the load-more footer is part of the list.
        loadMoreSupport = LoadMoreSupport.attachedTo(vRecyclerView)
                .withAdapter(new HeaderFooterAdapter(adapter));

        vRecyclerView.setAdapter(loadMoreSupport.getAdapter());
    }

    @Override
    public void initPresenter() {
        if (presenter == null) {
            presenter = new SearchCarPresenter(this);
        }
    }

    public static SearchCarFragment newInstance(String searchKey, String searchFrom) {
        Bundle bundle = new Bundle();
        bundle.putString("search_key", searchKey);
        bundle.putString("search_index",searchFrom);

        SearchCarFragment fragment = new SearchCarFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void showNetErrorView() {
        hideSearchLoading();
        dismissStateView();
        // On page 1 a full-page error appears only if nothing is listed; a later page fails with a
        // retry footer and keeps the loaded rows.
        if (page == 1) {
            //空页面显示错误
            if (dataSet.getCount() == 0) {
                showErrorView(new ErrorRetryListener(this));
            }
        } else {
            loadMoreSupport.showError(new LoadMoreRetryListener(this));
        }
    }

    @Override
    public void showNetTasks(List<MotorInfoVoImpl> data) {
        hideSearchLoading();
        dismissStateView();

        // 隐藏小秘书提示语句
        vRelatedTV.setVisibility(View.GONE);
        renderList(data);
    }

    @Override
    public void showTipView(boolean ok, String text, TipEntity data) {

        // ok false means the tip lookup failed, and it is handled as a network error.
        if (!ok) {
            //请求查找失败
            hideSearchLoading();
            dismissStateView();
            showNetErrorView();
        } else {
            // A successful lookup without a TipEntity falls back to a page-1 fetch of text; with
            // one, the list and load-more state are cleared before the tip is shown.
            if (data == null) {
                //兜底,提示失败,请求网络
                presenter.fetchNetTask(text, 1);
            } else {
                //清除数据
                dataSet.clearAllData();
                loadMoreSupport.reset();
                //匹配成功
                hideSearchLoading();
                dismissStateView();
                displayTipView(data);
            }
        }

    }

    private void renderList(List<MotorInfoVoImpl> data){
        // Page 1 replaces the list and later pages append. Fewer than 20 items ends paging, while
        // 20 or more advances page: 20 items on page 1 set page to 2, but 7 items leave it at 1.
        if (page == 1) {
            dataSet.clearAllData();

            if (Check.isListNullOrEmpty(data)) {
                showEmptyView();

                if (TextUtils.equals(searchFrom,INDEX_FROM.FROM_CAR)){
                    showCarTipView(true);
                }
            } else {
                dataSet.setData(applySearchKey(data));

                if (data.size() < 20) {
                    loadMoreSupport.setNoMore();
                } else {
                    loadMoreSupport.endLoadMore();
                    page++;
                }
            }
        } else {
            // An empty later page only ends paging, so nothing is cleared and page stays the same.
            if (Check.isListNullOrEmpty(data)) {
                loadMoreSupport.setNoMore();
            } else {
                dataSet.addAll(applySearchKey(data));

                if (data.size() < 20) {
                    loadMoreSupport.setNoMore();
                } else {
                    loadMoreSupport.endLoadMore();
                    page++;
                }
            }
        }
    }

    /**
     * Sets searchKey on each item in place and returns the same list.
     */
    private List<MotorInfoVoImpl> applySearchKey(List<MotorInfoVoImpl> list){
        for (MotorInfoVoImpl vo:list){
            vo.setSearchKey(searchKey);
        }

        return list;
    }
}
