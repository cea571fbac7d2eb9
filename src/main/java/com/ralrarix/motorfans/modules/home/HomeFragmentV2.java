package com.ralrarix.motorfans.modules.home;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.milo.ui.pagerslidingtabstrip.MPagerSlidingTabStrip;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.BaseFragmentPagerAdapter;
import com.ralrarix.motorfans.modules.home.recommend.IndexMainFragment;
import com.ralrarix.motorfans.modules.moment.follow.IndexFollowFragment;

/**
 * The home tab: the recommend ("推荐") and follow ("关注") feeds.
 */
public class HomeFragmentV2 extends com.zenderen.android.framework.CommonFragment {
    private static final int INDEX_FOLLOW = 1;

    MPagerSlidingTabStrip vTabs;
    ViewPager vViewPager;

    private final HomeBaseFragment[] pages = {IndexMainFragment.newInstance(), IndexFollowFragment.newInstance()};

    public static HomeFragmentV2 newInstance() {
        return new HomeFragmentV2();
    }

    @Override
    public int setContentViewId() {
        return R.layout.fragment_home_v2;
    }

    @Override
    public void getIntentInfo() {
    }

    @Override
    public void initView() {
        vTabs = getView().findViewById(R.id.home_tabs);
        vViewPager = getView().findViewById(R.id.home_viewpager);
        vViewPager.setAdapter(new BaseFragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return pages[position].getTabName();
            }
        });
        vTabs.setViewPager(vViewPager);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
    }

    /**
     * The dot on the follow tab (new moments there).
     */
    public void displayFollowTabNot(boolean show) {
        vTabs.showNot(INDEX_FOLLOW, show);
    }
}
