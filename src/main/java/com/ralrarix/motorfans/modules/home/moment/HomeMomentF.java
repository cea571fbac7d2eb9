/*
 * Fragment showing a two-page pager under a tab strip, with a publish button and unread-message
 * dots. initView creates the presenter and adapter and wires up the pager. initData logs a page
 * view and asks the presenter for message counts, which come back through showMessage to set the
 * dot on tab 0 and possibly the activity's mine dot. Publishing runs login and phone-binding
 * checks before opening the publish screen. EventBus registration lasts from onCreate to
 * onDestroy, so a logout clears the tab-0 dot.
 */
package com.ralrarix.motorfans.modules.home.moment;

import android.os.Bundle;
import android.util.Pair;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenderen.android.framework.CommonFragment;
import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.checkable.CheckableJobs;
import com.ralrarix.motorfans.common.checkable.jobs.HasLoginCheckJob;
import com.ralrarix.motorfans.common.checkable.jobs.MissingMobileCheckJob;
import com.ralrarix.motorfans.event.LoginEvent;
import com.ralrarix.motorfans.group.GroupFollowFragment;
import com.ralrarix.motorfans.group.GroupFragment;
import com.ralrarix.motorfans.group.publish.CommonPublishActivity;
import com.ralrarix.motorfans.modules.account.MissingMobileFacade;
import com.ralrarix.motorfans.modules.home.HomeMessageManager;
import com.ralrarix.motorfans.modules.home.bean.MessageEntity;
import com.ralrarix.motorfans.modules.log.CollectTrackManager;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.Check;
import com.milo.ui.pagerslidingtabstrip.MPagerSlidingTabStrip;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeMomentF extends CommonFragment implements HomeMomentContact.View {

    @BindView(R.id.v_tap)
    public MPagerSlidingTabStrip vTabStripView;
    @BindView(R.id.v_vp)
    public ViewPager vViewPager;
    @BindView(R.id.v_publish)
    public ImageView vPublishIV;

    /**
     * Created once in initPresenter; while it is still null, getMessageStatus does nothing.
     */
    public HomeMomentPresenter presenter;

    public HomeMomentTagAdapter tagAdapter;

    public static HomeMomentF newInstance() {
        return new HomeMomentF();
    }

    @OnClick(R.id.v_publish)
    public void clickPublish() {
        if (vViewPager.getCurrentItem() == 0) {
            // The tracking id depends on the page shown; status is "1" when logged in and "2"
            // otherwise.
            MotorLogManager.track("A_60160000711", new Pair<>("status", Check.checkIsLogin() ? "1" : "2"));
        } else {
            MotorLogManager.track("A_60159000703", new Pair<>("status", Check.checkIsLogin() ? "1" : "2"));
        }

        // The check jobs and the publish screen all take the activity, so nothing runs once the
        // fragment is detached.
        if (getActivity() == null) return;

        // Jobs run in order, login first and then a bound phone number, and the final callback
        // runs only when both pass.
        CheckableJobs.getInstance()
                //登录检测
                .next(new HasLoginCheckJob(getActivity(), true))
                //手机号未绑定检测
                .next(new MissingMobileCheckJob(MissingMobileFacade.FORBID_PUBLISH_CONTENT, getActivity()))
                //当以上条件都满足后，跳转到发布页
                .onAllCheckLegal(() -> {
                    // The page is read again when the checks pass, not at click time. Both pages
                    // open the same publish screen and differ only in the tracking call; any other
                    // page does nothing.
                    switch (vViewPager.getCurrentItem()) {
                        case 1:
                            CollectTrackManager.INSTANCE.trackGroupPublish();
                            CommonPublishActivity.startGroupPublishActivity(getActivity());
                            break;
                        case 0:
                            CollectTrackManager.INSTANCE.trackTopicPublish();
                            CommonPublishActivity.startGroupPublishActivity(getActivity());
                            break;
                    }
                })
                .start();
    }

    public void getMessageStatus() {
        if (presenter != null) {
            presenter.getMessageStatusFromNet();
        }
    }

    /**
     * Falls back to 0 before the pager is bound or after unbinding clears it.
     */
    public int getCurrentItemPosition() {
        if (vViewPager != null) {
            return vViewPager.getCurrentItem();
        }
        return 0;
    }

    @Override
    public void initData() {
        //埋点
        MotorLogManager.track("A_60159000739",
                new Pair<>("status", Check.checkIsLogin() ? "1" : "2"), new Pair<>("tag", "广场"));
        // Sends no request when the user is not logged in, because the presenter returns early.
        getMessageStatus();
    }


    @Override
    public void initListener() {
        vTabStripView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initPresenter() {
        if (presenter == null) {
            this.presenter = new HomeMomentPresenter(this);
        }
    }

    @Override
    public int setContentViewId() {
        return R.layout.home_moment_layout;
    }

    @Override
    public void initView() {
        // initPresenter creates a presenter only when none exists, so a second call keeps the
        // existing one.
        initPresenter();

        tagAdapter = new HomeMomentTagAdapter(getChildFragmentManager());
        vViewPager.setAdapter(tagAdapter);
        // Page 1 before the limit call makes the pages: the hidden follow page must not load first.
        vViewPager.setCurrentItem(1);
        vViewPager.setOffscreenPageLimit(tagAdapter.getCount());
        vTabStripView.setViewPager(vViewPager);

        // Overrides the limit set from the page count. With two pages both stay alive.
        vViewPager.setOffscreenPageLimit(2);

    }

    @Override
    public void getIntentInfo() {

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime so onLoginEvent is received even while the
        // fragment is hidden; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // When the fragment is hidden, playback in the page currently shown is stopped; only the
        // two listed page types are handled, and tagAdapter must already exist, so initView must
        // have run.
        if (!isVisibleToUser) {
            Fragment fragment = tagAdapter.getFragmentByPosition(vViewPager.getCurrentItem());
            if (fragment != null) {
                if (fragment instanceof GroupFragment) {
                    ((GroupFragment) fragment).stopPlay();
                } else if (fragment instanceof GroupFollowFragment) {
                    ((GroupFollowFragment) fragment).stopPlay();
                }
            }
        }
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Subscribe
    public void onLoginEvent(LoginEvent loginEvent) {
        // Only a logout clears the follow dot; a login event changes nothing here.
        if (loginEvent != null && !loginEvent.hasLogin) {
            vTabStripView.showNot(0, false);
        }
    }

    @Override
    public void switchViewPager(int position) {
        if (position == vViewPager.getCurrentItem()) {
            return;
        } else {
            // A request for the page already shown is dropped at once; any other switch waits 300
            // ms.
            vViewPager.postDelayed(() -> vTabStripView.setCurrentItemNoListener(position), 300);
        }
    }

    @Override
    public void showMessage(MessageEntity entity) {
        if (vTabStripView != null) {
            // The dot on tab 0 shows only for a positive followNotice, and the entity is also
            // stored in HomeMessageManager.
            vTabStripView.showNot(0, entity.followNotice > 0);
            HomeMessageManager.getInstance().setMessageEntity(entity);
        }

        // Runs even when the strip is gone; entity must not be null, because its fields are read
        // without a check.
        presenter.checkMineNewDote(entity.mineNotify);

    }

    @Override
    public void showMineMessageNote() {
        // The mine dot lives on the host activity, so it is shown only when the host is an
        // MTMainActivity.
        if (getActivity() instanceof MTMainActivity) {
            ((MTMainActivity) getActivity()).showMineDote(true);
        }
    }

    public void showFollowNot(boolean visible) {
        if (vTabStripView != null) {
            vTabStripView.showNot(0, visible);

        }
    }

}
