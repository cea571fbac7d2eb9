/*
 * Shows a paged list of the people who liked a target. onCreate reads the list type and target id
 * from the arguments. For each page, the base list fragment calls invokeListWebAPI and parses the
 * reply with getListJsonParserResult. It then uses parseHasListData and parseListData to decide
 * whether there are rows and to pull them out for the single PraiseListAdapter.
 */
package com.ralrarix.motorfans.home;

import callbacks.ListItemClickListener;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ptr.NewBasePtrLoadMoreListFragment;
import com.ralrarix.motorfans.entity.PraisePeopleEntity;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.util.Check;

import java.util.List;

/**
 * 点赞人员列表
 */

public class PraiseListFragment extends NewBasePtrLoadMoreListFragment {

    public PraiseListAdapter listAdapter;
    public String listType;
    public String targetId;
    public static final String KEY_TYPE = "k_t";
    public static final String KEY_ID = "k_i";

    @NonNull
    @Override
    public BaseAdapter getListAdapter() {
        // Created once and then reused, so every call returns the same adapter.
        if(listAdapter == null)
            listAdapter = new PraiseListAdapter();
        return listAdapter;
    }

    @Override
    public SimpleResult getListJsonParserResult(String json) {
        // The parse always yields a PraisePeopleEntity, which is what keeps the casts in
        // parseHasListData and parseListData valid.
        return new Gson().fromJson(json,PraisePeopleEntity.class);
    }

    @Override
    public void initListAdapter() {
        super.initListAdapter();
        // Row clicks go to ListItemClickListener, which is attached after the base class has set
        // up the list.
        mListView.setOnItemClickListener(new ListItemClickListener(this));
    }

    @Override
    public boolean parseHasListData(SimpleResult data) {
        // A null or empty data list counts as no data.
        return !Check.isListNullOrEmpty(((PraisePeopleEntity)data).data);
    }

    @Override
    public List<?> parseListData(SimpleResult data) {
        return ((PraisePeopleEntity)data).data;
    }

    @Override
    public void invokeListWebAPI() {
        // Asks for page mPage with DEFAULT_PAGE_LIMIT rows for the given type and target, and the
        // reply goes to the base class's response callback.
        WebApi.getPraiseList(listType,
                mPage,
                targetId,
                DEFAULT_PAGE_LIMIT,
                getListResponseCallback());
    }

    @Override
    public int getEmptyImageResourceId() {
        return R.drawable.homepage_emptyicon;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            // A missing key becomes an empty string, and with no arguments at all both fields stay
            // null. Either way, the check below finishes the activity.
            listType = getArguments().getString(KEY_TYPE,"");
            targetId = getArguments().getString(KEY_ID,"");
        }
        if(TextUtils.isEmpty(listType) || TextUtils.isEmpty(targetId))
            getActivity().finish();
    }
}
