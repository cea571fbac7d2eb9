/*
 * Pager adapter with two fixed pages: position 0 is the follow feed and every other position is
 * the topic page, each titled from titles by the same index.
 */
package com.ralrarix.motorfans.modules.home.moment;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ralrarix.motorfans.common.base.adapter.BaseFragmentPagerAdapter;
import com.ralrarix.motorfans.group.GroupFollowFragment;
import com.ralrarix.motorfans.modules.home.moment.topic.HomeTopicFragment;

public class HomeMomentTagAdapter extends BaseFragmentPagerAdapter {
    public static final int PAGE_COUNT = 2;
    /**
     * Indexed by position in getPageTitle, so its length must match PAGE_COUNT.
     */
    public String[] titles = new String[]{"关注", "广场"};

    public HomeMomentTagAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                // Each getItem call builds a new fragment instance.
                return GroupFollowFragment.newInstance();

            default:
                return HomeTopicFragment.newInstance();
        }

    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
