/*
 * Provides two tabs for one topic, "最新发布" (latest posts) and "最新回复" (latest replies). Each tab is
 * a MoYouShouFragment built from the same topic id, title and shortType, and differs only by the
 * string "3" or "5".
 */
package com.ralrarix.motorfans.group.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ralrarix.motorfans.cars.MoYouShouFragment;
import com.ralrarix.motorfans.common.base.adapter.BaseFragmentPagerAdapter;

public class ShortTopicDetailPagerAdapter extends BaseFragmentPagerAdapter {

    public int topicId;
    public String topicTitle;

    public String shortType;


    public ShortTopicDetailPagerAdapter(FragmentManager fm, int topicId, String topicTitle, String shortType) {
        super(fm);

        this.topicId = topicId;
        this.topicTitle = topicTitle;
        this.shortType = shortType;

    }


    /**
     * topicId is turned into text by concatenation, so 42 becomes "42". Positions other than 0 or
     * 1 return null, and getCount keeps the pager within 0 and 1.
     */
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return MoYouShouFragment.newInstanceInTopic(topicId + "", topicTitle, "3", shortType);
            case 1:
                return MoYouShouFragment.newInstanceInTopic(topicId + "", topicTitle, "5", shortType);
        }
        return null;
    }

    @Override
    public int getCount() {
        // Must match the number of cases in getItem and getPageTitle.
        return 2;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Any position outside 0 and 1 gets an empty title.
        switch (position) {
            case 0:
                return "最新发布";
            case 1:
                return "最新回复";
        }
        return "";
    }
}
