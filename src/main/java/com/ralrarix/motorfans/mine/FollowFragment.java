/*
 * Shows one author's followees and followers as two tabs in a ViewPager under a tab strip, with a
 * back icon. onCreate reads the author id and the start type from the arguments. onViewCreated
 * then binds the views and builds the pager. The tab titles say "mine" or "theirs" depending on
 * whether the author is the logged-in user. The start page comes from index and type; a non-zero
 * type always wins and opens the second tab.
 */
package com.ralrarix.motorfans.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.MyPagerSlidingTabStrip;
import com.ralrarix.motorfans.common.ui.adapter.GeneralFragmentPagerAdapter;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import callbacks.FollowFragmentClickListener;
import callbacks.FollowPageChangeListener;

/**
 * 显示关注、粉丝两个Tab的界面。
 * 通过ViewPager切换两个Tab页。
 */
public class FollowFragment extends BaseFragment {
    public int index = 0;
    public int mAuthorId;
    /**
     * Passing 0 as autorId means the logged-in user. A type greater than 0 opens the followers
     * tab.
     */
    public static FollowFragment newInstance(int autorId, int type) {
        FollowFragment fragment = new FollowFragment();

        Bundle bundle = new Bundle();
        bundle.putInt(MyFollowActivity.AUTHOR_ID, autorId);
        bundle.putInt(MyFollowActivity.INTENT_TYPE, type);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * The title order must match the tab order added in initView: followees first, followers
     * second.
     */
    public static final String[] MINE_TITLES = new String[]{"我的关注", "我的粉丝"};
    public static final String[] OTHER_TITLES = new String[]{"TA的关注", "TA的粉丝"};

    public GeneralFragmentPagerAdapter pagerAdapter;

    /**
     * Holds the views found in bindViews. They are null until onViewCreated has run.
     */
    private static class FragmentViews{
        public MyPagerSlidingTabStrip tabStrip;
        public ViewPager viewPager;
        public ImageView backIcon;
    }

    public static final String FORUM_MY_REPLY = "my_reply";
    public static final String FORUM_MINE = "my";
    public String id;


    public FragmentViews views = new FragmentViews();

    private void bindViews(View v) {
        views.tabStrip = v.findViewById(R.id.tabs);
        views.viewPager = v.findViewById(R.id.viewpager);
        views.backIcon = v.findViewById(R.id.back);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An AUTHOR_ID of 0 switches to the current uid and sets index 1. For example,
        // newInstance(0, 0) opens the current user's followers tab.
        if (getArguments() != null) {
            mAuthorId = getArguments().getInt(MyFollowActivity.AUTHOR_ID);
            if (mAuthorId == 0) {
                mAuthorId = IUserInfoHolder.userInfo.getUid();
                index = 1;
            }
            type = getArguments().getInt(MyFollowActivity.INTENT_TYPE);
        }
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must contain the tabs, viewpager and back ids that bindViews looks up.
        return inflater.inflate(R.layout.fragment_test, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindViews must run before initView, which dereferences every field of views.
        bindViews(view);
        initView();
    }

    @MyFollowActivity.PageIndex
    public int type = 0;

    /**
     * 初始化视图
     */
    private void initView() {
        List<FollowListFragment> tabs = new ArrayList<>();
        List<String> tabTitles;
        if (IUserInfoHolder.userInfo.getUid() == mAuthorId) {
            tabTitles = Arrays.asList(MINE_TITLES);
        } else {
            tabTitles = Arrays.asList(OTHER_TITLES);
        }

        // These keys must equal FollowListFragment's MY_FOCUS and MY_FOLLOWERS strings. That
        // fragment and its adapter switch on them.
        tabs.add(FollowListFragment.newInstance("myFollowees", mAuthorId));  //我关注的人
        tabs.add(FollowListFragment.newInstance("myFollowers", mAuthorId));  //关注我的人

        pagerAdapter = new GeneralFragmentPagerAdapter(getChildFragmentManager(), tabs, tabTitles);
        views.viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count (2), so neither list page is torn down when the user
        // swipes between them.
        views.viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        views.viewPager.addOnPageChangeListener(new FollowPageChangeListener(this));
        // The tab strip is attached after setAdapter, so it can read the titles from the adapter.
        views.tabStrip.setViewPager(views.viewPager);
        views.viewPager.setCurrentItem(index);
        views.backIcon.setVisibility(View.VISIBLE);
        views.backIcon.setOnClickListener(new FollowFragmentClickListener(this));
        // Runs after setCurrentItem(index), so type 1 shows the second tab even when index is 0.
        if (type > 0) views.viewPager.setCurrentItem(1);
    }
}
