/*
 * One tab of a label page. newInstance stores the label id and role id as arguments, and
 * getIntentInfo reads them back. initView binds a Pandora data set to the RecyclerView, and
 * initData fills it from the first page the host already loaded. The fragment sends no request of
 * its own. It needs its activity to implement LabelListBridge and treats every row as a
 * MotionEntity.
 */
package com.ralrarix.motorfans.home.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenderen.android.framework.CommonFragment;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.MoYouShouFragment;
import com.ralrarix.motorfans.cars.WtfOldMotionDvRelation;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.entity.MotionEntity;
import com.ralrarix.motorfans.home.jsi.LabelListBridge;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;

/**
 * A tab of the label page: the label's first page of posts, which its host (a LabelListBridge)
 * loaded with the label; the certified-owner tab keeps the posts of certified authors.
 */
public class LabelListFragment extends CommonFragment {
    /**
     * initData and the pager's tab titles both compare against this role id.
     */
    public static final int ROLE_CERTIFIED = 1;
    private static final String ARG_LABEL_ID = "label_id";
    private static final String ARG_ROLE_ID = "role_id";

    public RecyclerView rvList;
    public PandoraRealRvDataSet<DataSet.Data> dataSet;
    public int labelId;
    public int roleId;

    /**
     * The ids travel in the arguments Bundle, so the tab gets them back when the fragment is
     * created again.
     */
    public static LabelListFragment newInstance(int labelId, int roleId) {
        Bundle args = new Bundle();
        args.putInt(ARG_LABEL_ID, labelId);
        args.putInt(ARG_ROLE_ID, roleId);
        LabelListFragment fragment = new LabelListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int setContentViewId() {
        return R.layout.fragment_common_layout_short_topic;
    }

    @Override
    public void getIntentInfo() {
        // getArguments is non-null only when the fragment was built through newInstance.
        labelId = getArguments().getInt(ARG_LABEL_ID);
        roleId = getArguments().getInt(ARG_ROLE_ID);
    }

    @Override
    public void initView() {
        rvList = getView().findViewById(R.id.rv_moyoushuo);
        dataSet = new PandoraRealRvDataSet<>(Pandora.real());
        // Post rows find their holders through this relation, which gets the label id as a string.
        dataSet.registerDVRelation(new WtfOldMotionDvRelation(MoYouShouFragment.TYPE_MOYOUSHUO, String.valueOf(labelId)));
        RvAdapter2<PandoraRealRvDataSet<DataSet.Data>> adapter = new RvAdapter2<>(dataSet);
        // Binding keeps the adapter informed when setData changes the data set.
        Pandora.bind2RecyclerViewAdapter(dataSet.getRealDataSet(), adapter);
        rvList.setLayoutManager(new LinearLayoutManager(context));
        rvList.setAdapter(adapter);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        // initData expects labelId from getIntentInfo and dataSet from initView to be set already.
        List<DataSet.Data> rows = new ArrayList<>();
        // The activity is cast to LabelListBridge, and a host that does not implement it throws
        // ClassCastException here.
        for (DataSet.Data row : ((LabelListBridge) getActivity()).getFirstPageData(labelId)) {
            // The certified tab keeps only rows whose certifyList is non-empty; every other role
            // keeps all rows. Each row is cast to MotionEntity.
            if (roleId != ROLE_CERTIFIED || !Check.isListNullOrEmpty(((MotionEntity) row).certifyList)) {
                rows.add(row);
            }
        }
        // When the host has no matching label, rows is empty and the tab shows nothing.
        dataSet.setData(rows);
    }
}
