/*
 * Brand tab of the search screen, which runs a keyword search, pages brand results into a
 * RecyclerView and shows loading, empty, error and tip states. Unlike the car tab, every
 * first-page search goes through the tip lookup. The list is a plain ListDataSet, which this class
 * notifies itself after clearing it in showTipView. page advances only after a full page and
 * decides both the next request and how errors appear.
 */
package com.ralrarix.motorfans.search.car.brand;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenderen.base.HeaderFooterAdapter;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet.ListDataSet;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.search.BaseSearchFragment;
import com.ralrarix.motorfans.search.SearchMainActivity;
import com.ralrarix.motorfans.search.entity.SearchCarBrandDTO;
import com.ralrarix.motorfans.search.entity.TipEntity;
import com.ralrarix.motorfans.search.vh.SearchCarBrandVH;
import com.ralrarix.motorfans.util.Check;

import searchbrand.BrandActionListener;
import searchbrand.RvDividerCallback;
import searchbrand.ErrorRetryListener;
import searchbrand.LoadMoreRetryListener;

import java.util.List;

public class SearchBrandFragment extends BaseSearchFragment implements BrandContact.View {

    public SearchBrandPresenter presenter;
    public ListDataSet<SearchCarBrandDTO> dataSet;

    @Override
    public void doSearch() {
        showCarTipView(false);

        //两种场景
        if (getActivity() != null && getActivity() instanceof SearchMainActivity) {
            String searchEvent = ((SearchMainActivity) getActivity()).fetchSearchEvent();
            if (!TextUtils.isEmpty(searchEvent)) {
                MotorLogManager.track(searchEvent
                        , new Pair<>("tag", searchKey)
                        , new Pair<>("tab", "品牌"));
            }
        }

        // Every page-1 search, whatever the entry point, tries doCarRelateTip first, and later
        // pages fetch directly.
        if (page == 1) {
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
        dataSet = new ListDataSet<>();

        // SearchCarBrandDTO rows are drawn by SearchCarBrandVH, and the row actions go to a
        // BrandActionListener on this fragment.
        dataSet.registerDVRelation(SearchCarBrandDTO.class, new SearchCarBrandVH.Creator(new BrandActionListener(this)));

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        vRecyclerView.setLayoutManager(mLayoutManager);
        vRecyclerView.addItemDecoration(Divider.generalRvDividerM14(getContext(),
                RecyclerView.VERTICAL, new RvDividerCallback(this)));

        // rvAdapter wraps dataSet and is itself wrapped in a HeaderFooterAdapter for the load-more
        // footer; the RecyclerView gets that outer adapter.
        rvAdapter = new RvAdapter<>(dataSet);
        loadMoreSupport = LoadMoreSupport.attachedTo(vRecyclerView)
                .withAdapter(new HeaderFooterAdapter(rvAdapter));
        vRecyclerView.setAdapter(loadMoreSupport.getAdapter());

    }

    @Override
    public void initPresenter() {
        if (presenter == null) {
            presenter = new SearchBrandPresenter(this);
        }
    }

    /**
     * Only search_key is stored, so this factory sets no search_index value.
     */
    public static SearchBrandFragment newInstance(String text) {
        Bundle bundle = new Bundle();
        bundle.putString("search_key", text);

        SearchBrandFragment fragment = new SearchBrandFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void showNetErrorView() {
        hideSearchLoading();
        dismissStateView();

        // A first-page error replaces the list only when it is empty, while a failure on a later
        // page shows a retry footer under the existing rows.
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
    public void showNetTasks(List<SearchCarBrandDTO> data) {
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
            // Without a TipEntity this falls back to a page-1 fetch of text. With one, clear and
            // then notifyChanged empty the visible list, and load-more is reset before the tip
            // shows.
            if (data == null) {
                //兜底,提示失败,请求网络
                presenter.fetchNetTask(text, 1);
            } else {
                //清除数据
                dataSet.clear();
                dataSet.notifyChanged();
                loadMoreSupport.reset();
                //匹配成功
                hideSearchLoading();
                dismissStateView();
                displayTipView(data);
            }
        }
    }

    private void renderList(List<SearchCarBrandDTO> data) {
        if (page == 1) {
            dataSet.clear();

            // An empty first page always shows the car tip view together with the empty view,
            // whatever the entry point.
            if (Check.isListNullOrEmpty(data)) {
                showCarTipView(true);
                showEmptyView();
            } else {
                dataSet.setData(applySearchKey(data));

                // Fewer than 20 items marks the last page, while 20 or more advances page; for
                // example, 25 items on page 2 set page to 3.
                if (data.size() < 20) {
                    loadMoreSupport.setNoMore();
                } else {
                    loadMoreSupport.endLoadMore();
                    page++;
                }
            }
        } else {
            if (Check.isListNullOrEmpty(data)) {
                loadMoreSupport.setNoMore();
            } else {
                dataSet.appendData(applySearchKey(data));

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
     * Sets each DTO's key to the current searchKey in place and returns the same list.
     */
    private List<SearchCarBrandDTO> applySearchKey(List<SearchCarBrandDTO> list) {
        for (SearchCarBrandDTO vo : list) {
            vo.setKey(searchKey);
        }

        return list;
    }
}
