/*
 * Shows one label's page. The presenter is created in initView and given the id and type from the
 * launch intent, then calls back into setDetail to fill in the name and the horizontal strip of
 * related labels, and into initFragment to build the tabbed pager. initListener wires
 * swipe-to-refresh and the sticky header layout, and the two scroll helpers toggle whether the
 * refresh layout treats its child as able to scroll up. refreshFinish ends a refresh through the
 * view's message queue, and getFirstPageData lets list pages ask the presenter for their first
 * page.
 */
package com.ralrarix.motorfans.home;

import callbacks.RefreshFinishRunnable;
import callbacks.RelatedLabelClickListener;
import callbacks.StickyNestedScrollListener;
import callbacks.SwipeRefreshListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenderen.android.framework.CommonActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.home.adapter.LabelFragmentPagerAdapter;
import com.ralrarix.motorfans.home.jsi.LabelListBridge;
import com.ralrarix.motorfans.home.mvp.LabelContract;
import com.ralrarix.motorfans.home.mvp.LabelPresenter;
import com.ralrarix.motorfans.home.vovh.LabelEntity;
import com.ralrarix.motorfans.home.vovh.RelatedLabelVH2;
import com.ralrarix.motorfans.modules.home.view.StickyNavLayout;
import com.ralrarix.motorfans.ui.widget.FixedSwipeRefreshLayout;
import com.ralrarix.motorfans.util.Check;
import com.milo.ui.pagerslidingtabstrip.MPagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;

@Deprecated
public class LabelActivity extends CommonActivity implements LabelContract.IView, LabelListBridge {

    /**
     * Assigned only in initPresenter, which initView calls, so prepare in onCreate and every later
     * call on it need initView to have run first.
     */
    public LabelPresenter presenter;
    /**
     * Intent extra keys that newInstance writes and onCreate reads; changing one side means
     * changing the other.
     */
    public final static String KEY_ID = "i";
    public final static String KEY_TYPE = "t";

    @BindView(R.id.image_background)
    public ImageView mImageBackground;
    @BindView(R.id.recycler)
    public RecyclerView mRecycler;
    @BindView(R.id.layout_labels)
    public LinearLayout mLayoutLabels;//"关联标签"字样的父布局
    @BindView(R.id.image_label)
    public ImageView mImageLabel;//关联标签图标
    @BindView(R.id.text_name)
    public TextView mTextName;
    @BindView(R.id.sticky_topview)
    public RelativeLayout mStickyTopview;
    @BindView(R.id.sticky_pagertab)
    public MPagerSlidingTabStrip mStickyPagerTab;
    @BindView(R.id.sticky_viewpager)
    public ViewPager mStickyViewPager;
    @BindView(R.id.sticky_layout)
    public StickyNavLayout mStickyLayout;
    @BindView(R.id.swip_refresh_layout)
    public FixedSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.layout_toolbar)
    public FrameLayout mLayoutToolbar;
    @BindView(R.id.image_bar_logo)
    public ImageView mImageBarLogo;
    @BindView(R.id.text_bar_name)
    public TextView mTextBarName;

    /**
     * Stays null until setDetail finds related tags, and is rebuilt on each such call.
     */
    public PandoraRealRvDataSet<DataSet.Data> relatedDataSet;


    public LabelFragmentPagerAdapter pagerAdapter;

    /**
     * Returns null until initFragment has run.
     */
    public static LabelFragmentPagerAdapter getPagerAdapter(LabelActivity activity) {
        return activity.pagerAdapter;
    }

    @Override
    public void initView() {
        initPresenter();
        // Starting state: the related-labels row keeps its space but stays hidden until setDetail
        // finds tags, and the toolbar is fully transparent with its logo and name removed.
        mLayoutLabels.setVisibility(View.INVISIBLE);
        mLayoutToolbar.setAlpha(0);
        mImageBarLogo.setVisibility(View.GONE);
        mTextBarName.setVisibility(View.GONE);
        mStickyLayout.setRatioViewHeight(100);
    }

    private void initRelatedRecycler() {
        // The adapter is bound to the real data set, so setData on relatedDataSet reaches the
        // RecyclerView with no manual notify. LabelEntity items are drawn by RelatedLabelVH2, and
        // their clicks go to RelatedLabelClickListener.
        relatedDataSet = new PandoraRealRvDataSet<>(Pandora.real());
        RvAdapter2 adapter = new RvAdapter2(relatedDataSet);
        Pandora.bind2RecyclerViewAdapter(relatedDataSet.getRealDataSet(), adapter);
        relatedDataSet.registerDVRelation(LabelEntity.class, new RelatedLabelVH2.Creator(new RelatedLabelClickListener(this)));

        mRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecycler.setAdapter(adapter);
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_label;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initListener() {
        mStickyLayout.addStickyNestedListener(new StickyNestedScrollListener(this));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshListener(this));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Drops the saved fragment state before the superclass restores it, so old pager fragments
        // are not recreated and initFragment builds fresh ones.
        if (savedInstanceState != null) {
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);
        // If either extra is missing, its value falls back to 0.
        presenter.prepare(getIntent().getIntExtra(KEY_ID, 0), getIntent().getIntExtra(KEY_TYPE, 0));
    }

    @Override
    public void initPresenter() {
        this.presenter = new LabelPresenter(this);
    }

    @Override
    public void setDetail(LabelEntity entity) {
        mTextName.setText(entity.getName());
        // With a null or empty tag list, the related row stays invisible and no adapter is built.
        // Otherwise the tags are copied into a new list before it goes to the data set.
        if (!Check.isListNullOrEmpty(entity.getRelatedTags())) {
            mLayoutLabels.setVisibility(View.VISIBLE);
            initRelatedRecycler();
            relatedDataSet.setData(new ArrayList(entity.getRelatedTags()));
        }
    }

    @OnClick({R.id.btn_back, R.id.bottom_click_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void initFragment(LabelEntity labelEntity, List<Integer> roleIds) {
        pagerAdapter = new LabelFragmentPagerAdapter(getSupportFragmentManager(), labelEntity, roleIds);
        mStickyViewPager.setAdapter(pagerAdapter);
        // Keeps every page alive, so three tabs give a limit of 3 and switching tabs never
        // rebuilds a fragment. The tab strip is attached only after the pager has its adapter.
        mStickyViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        mStickyPagerTab.setViewPager(mStickyViewPager);
    }

    public void enableSwipeRefreshScroll() {
        mSwipeRefreshLayout.setCanChildScrollUp(true);
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the superclass tears the activity down.
        presenter.onDestroy();
        super.onDestroy();
    }

    public void updateSwipeRefreshScroll() {
        // Clears the flag only once the sticky layout reports that it is stuck at the top. The
        // null check covers calls made after unbinding has cleared the field.
        if (mStickyLayout != null && mStickyLayout.isSuckedTop()) {
            mSwipeRefreshLayout.setCanChildScrollUp(false);
        }
    }

    @Override
    public void refreshFinish() {
        if (mSwipeRefreshLayout != null) {
            // Posting defers the finish to the view's message queue. The null check skips it once
            // the view has been unbound.
            mSwipeRefreshLayout.post(new RefreshFinishRunnable(this));
        }
    }

    @Override
    public Activity getAttachActivity() {
        return this;
    }

    @Override
    public void displayFollowStatue(int followStatue) {

    }

    public static void newInstance(Context context, int id, int type) {
        Intent intent = new Intent(context, LabelActivity.class);
        intent.putExtra(KEY_ID, id);
        intent.putExtra(KEY_TYPE, type);
        context.startActivity(intent);
    }

    /**
     * Fulfils LabelListBridge by passing the request straight to the presenter.
     */
    @Override
    public List<DataSet.Data> getFirstPageData(int labelId) {
        return presenter.getFirstPageData(labelId);
    }
}
