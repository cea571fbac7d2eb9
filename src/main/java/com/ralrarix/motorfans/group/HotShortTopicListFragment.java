/*
 * Paged list of hot short topics. invokeListWebAPI requests the current page, and
 * getListJsonParserResult parses the JSON reply with Gson into ShortTopicEntity. parseListData and
 * parseHasListData then read its data list to get the rows and to decide whether the page had any.
 */
package com.ralrarix.motorfans.group;

import callbacks.HotTopicItemClickListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ptr.NewBasePtrLoadMoreListFragment;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.entity.shorttopic.ShortTopicEntity;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.util.Check;

import java.util.List;

public class HotShortTopicListFragment extends NewBasePtrLoadMoreListFragment {

    public ShortTopicAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hot_short_topic_list, container, false);
    }

    public static HotShortTopicListFragment newInstance() {
        return new HotShortTopicListFragment();
    }

    @Override
    public BaseAdapter getListAdapter() {
        // Created once with no data and returned again on later calls, so the list keeps a single
        // adapter instance.
        if (adapter == null) {
            adapter = new ShortTopicAdapter(getContext(), null);
        }
        return adapter;
    }

    @Override
    public void invokeListWebAPI() {
        // Requests page mPage with 20 items per page.
        WebApi.getHotShortTopicList(mPage, 20, getListResponseCallback());
    }

    @Override
    public List<?> parseListData(SimpleResult result) {
        // The cast relies on getListJsonParserResult always producing ShortTopicEntity.
        return ((ShortTopicEntity) result).data;
    }

    @Override
    public boolean parseHasListData(SimpleResult result) {
        // A null or empty data list counts as having no list data.
        return !Check.isListNullOrEmpty(((ShortTopicEntity) result).data);
    }

    @Override
    public SimpleResult getListJsonParserResult(String json) {
        return new Gson().fromJson(json, ShortTopicEntity.class);
    }

    @Override
    public void initListAdapter() {
        super.initListAdapter();
        // The click listener is attached after the base setup and is given this fragment.
        mListView.setOnItemClickListener(new HotTopicItemClickListener(this));
    }

}
