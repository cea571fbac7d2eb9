/*
 * Feeds a ViewPager the given fragments and titles, both read by index. The page count comes from
 * fragments, so titles needs at least as many entries, or getPageTitle throws for the extra pages.
 */
package com.ralrarix.motorfans.message;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zenderen.android.framework.CommonFragment;

import java.util.List;

/**
 * The message centre's pages, with their titles in the same order.
 */
public class MessagePagerAdapter extends FragmentPagerAdapter {
    private final List<String> titles;
    private final List<CommonFragment> fragments;

    /**
     * Keeps the lists it is given; it does not copy them.
     */
    public MessagePagerAdapter(FragmentManager fm, List<String> titles, List<CommonFragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
