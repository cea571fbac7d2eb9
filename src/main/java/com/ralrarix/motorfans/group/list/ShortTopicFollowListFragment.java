/*
 * Paged, pull-to-refresh list of the users who follow one short topic. The topic id and type are
 * read from the arguments in onCreate. The base fragment then drives loading through
 * invokeListWebAPI, which sends mPage and DEFAULT_PAGE_LIMIT. Each JSON response is parsed with
 * Gson into a ShortTopicFollowEntity, whose data list decides between showing rows and showing the
 * empty state. The listener classes reach the adapter, topic fields and reload through the static
 * accessors.
 */
package com.ralrarix.motorfans.group.list;

import grouplist.EmptyButtonClickListener;
import grouplist.ListItemClickListener;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ptr.NewBasePtrLoadMoreListFragment;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.entity.shorttopic.ShortTopicFollowEntity;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.util.Check;

import java.util.List;

public class ShortTopicFollowListFragment extends NewBasePtrLoadMoreListFragment {

    public static final String KEY_ID = "k_i";
    public static final String KEY_TYPE = "t";

    public int topicId;
    public String topicType;
    /**
     * Created lazily by getListAdapter and reused afterwards, so the base class and the listeners
     * see the same instance.
     */
    public ShortTopicFollowAdapter adapter;

    // Accessors used by the listeners of this fragment.
    public static ShortTopicFollowAdapter adapterOf(ShortTopicFollowListFragment fragment) {
        return fragment.adapter;
    }

    public static int topicIdOf(ShortTopicFollowListFragment fragment) {
        return fragment.topicId;
    }

    public static String topicTypeOf(ShortTopicFollowListFragment fragment) {
        return fragment.topicType;
    }

    @Override
    public View.OnClickListener getEmptyButtonListener() {
        return new EmptyButtonClickListener(this);
    }


    @Override
    public BaseAdapter getListAdapter() {
        if (null == adapter) {
            adapter = new ShortTopicFollowAdapter();
        }
        return adapter;
    }

    @Override
    public SimpleResult getListJsonParserResult(String json) {
        return new Gson().fromJson(json, ShortTopicFollowEntity.class);
    }

    @Override
    public String getListNoMoreDataMsg() {
        return getResources().getString(R.string.no_more_data_of_user_follow);
    }

    @Override
    public void initListAdapter() {
        super.initListAdapter();
        // The super call comes first so the base class has set up mListView and its adapter before
        // the item click listener is attached.
        mListView.setOnItemClickListener(new ListItemClickListener(this));
    }

    @Override
    public void invokeListWebAPI() {
        // Reads topicId and topicType as set in onCreate, so it relies on onCreate having already
        // run.
        WebApi.getShortTopicFollowerList(topicId, topicType, mPage, DEFAULT_PAGE_LIMIT, getListResponseCallback());
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When a key is missing, the id defaults to 0 and the type to "0". With no arguments at
        // all, topicType stays null and topicId stays 0.
        if (getArguments() != null) {
            topicId = getArguments().getInt(KEY_ID, 0);
            topicType = getArguments().getString(KEY_TYPE, "0");
        }
    }

    @Override
    public boolean parseHasListData(SimpleResult result) {
        // A null or empty data list counts as no data, which lets the base class show the empty
        // text, image and button below.
        return !Check.isListNullOrEmpty(((ShortTopicFollowEntity) result).data);
    }

    @Override
    public List<?> parseListData(SimpleResult rawResult) {
        return ((ShortTopicFollowEntity) rawResult).data;
    }

    /**
     * Lets the listener classes trigger a reload. A refresh value of true asks the base class to
     * reload rather than append.
     */
    public static void loadListDataOf(ShortTopicFollowListFragment fragment, boolean refresh) {
        fragment.loadListData(refresh);
    }

    @Override
    public String getEmptyText() {
        return "还没有人关注该圈子，快来关注吧！";
    }

    @Override
    public String getEmptyButtonText() {
        return "我来关注";
    }

    @Override
    public int getEmptyImageResourceId() {
        return R.drawable.img_empty_follow;
    }
}
