/*
 * Shows the popularity ranking screen: a title bar with a back button, a sliding tab strip, and a
 * ViewPager with one page per vehicle category. setContentViewId gives the layout whose views the
 * binding fills in. initView sets the title, builds the pager adapter from motorPagers and links
 * the tab strip to the pager. initListener attaches the back and page-change listeners, and
 * onCreate logs a page-view event.
 */
package com.ralrarix.motorfans.modules.carbarn.hot;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zenderen.android.framework.BaseActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.burylog.carbarn.BP_HotMotorListPage;
import com.ralrarix.motorfans.modules.carbarn.hot.HotMotorsViewPagerAdapter.HotMotorPager;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.PageName;
import com.ralrarix.motorfans.view.bar.BarStyle4;
import com.milo.ui.pagerslidingtabstrip.MPagerSlidingTabStrip;

import hotmotor.HotMotorBackClickListener;
import hotmotor.HotMotorPageChangeListener;

import java.util.Arrays;
import java.util.List;

import osp.leobert.android.magicbox.annotations.KeepSuperState;

@BP_HotMotorListPage
@KeepSuperState
@PageName("车库-热门车型总页面")
public class HotMotorListActivity extends BaseActivity {

    /**
     * Starts the screen with a plain intent that carries no extras.
     */
    public static void newInstance(Context context){
        context.startActivity(new Intent(context,HotMotorListActivity.class));
    }

    @BindView(R.id.hot_motors_bar)
    public BarStyle4 hotMotorsBar;
    @BindView(R.id.hot_motors_tabs)
    public MPagerSlidingTabStrip hotMotorsTabs;
    @BindView(R.id.hot_motors_viewpager)
    public ViewPager hotMotorsViewpager;

    /**
     * Sets the tab order. Each entry pairs a tab title with a category id string, and the first
     * tab, 全部, passes null instead of an id.
     */
    public List<HotMotorPager> motorPagers = Arrays.asList(
            new HotMotorPager("全部",null),
            new HotMotorPager("街车","8"),
            new HotMotorPager("跑车","9"),
            new HotMotorPager("踏板","3"),
            new HotMotorPager("太子","4"),
            new HotMotorPager("拉力","11"),
            new HotMotorPager("复古","13"),
            new HotMotorPager("旅行","10"),
            new HotMotorPager("三轮","12"),
            new HotMotorPager("弯梁","2"),
            new HotMotorPager("电动","6")
    );


    @Override
    public int setContentViewId() {
        return R.layout.activity_hot_motor_list;
    }

    @Override
    public void initListener() {
        hotMotorsBar.displayLeft(R.drawable.icon_back, new HotMotorBackClickListener(this));
        // The page-change listener goes on the tab strip, which initView links to the pager.
        hotMotorsTabs.setOnPageChangeListener(new HotMotorPageChangeListener(this));
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the page-view event each time the activity is created.
        MotorLogManager.track("P_40154");
    }

    @Override
    public void initView() {
        hotMotorsBar.setTitle("人气排行");
        hotMotorsBar.hideDivider();
        HotMotorsViewPagerAdapter adapter = new HotMotorsViewPagerAdapter(getSupportFragmentManager(),motorPagers);
        hotMotorsViewpager.setAdapter(adapter);
        // The limit equals the number of pages, 11 here, so every page is kept alive while the
        // user swipes between tabs.
        hotMotorsViewpager.setOffscreenPageLimit(motorPagers.size());
        // The adapter is set before the strip is linked, so the strip has the pages to build its
        // tabs from.
        hotMotorsTabs.setViewPager(hotMotorsViewpager);
    }

    @Override
    public void initData(Bundle data) {

    }

}
