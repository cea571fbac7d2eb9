/*
 * Hosts the main tabs in one container: onCreate wires the bottom bar to iOnClick and opens the
 * home tab, and each later tap either runs the sign-in and phone checks before the publish page or
 * switches tabs. Tab screens are made on first visit, then hidden and shown instead of replaced,
 * so each keeps its state while another is on top. showMineDote toggles the dot beside the bar.
 */
package com.ralrarix.motorfans;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ralrarix.motorcheku.R;
import com.ralrarix.motorfans.common.checkable.CheckableJobs;
import com.ralrarix.motorfans.common.checkable.jobs.HasLoginCheckJob;
import com.ralrarix.motorfans.common.checkable.jobs.MissingMobileCheckJob;
import com.ralrarix.motorfans.common.ui.HomeBottomView;
import com.ralrarix.motorfans.group.publish.CommonPublishActivity;
import com.ralrarix.motorfans.mall.MallFragment;
import com.ralrarix.motorfans.message.IndexMessageFragment;
import com.ralrarix.motorfans.modules.account.MissingMobileFacade;
import com.ralrarix.motorfans.modules.home.HomeFragmentV2;
import com.ralrarix.motorfans.modules.home.moment.HomeMomentF;

/**
 * The launcher: the shown tab's screen above the bottom bar, whose taps switch the tab; its centre opens the
 * publish page.
 */
public class MTMainActivity extends AppCompatActivity implements HomeBottomView.IOnClickListener {

    private HomeBottomView bottomView;
    private View mineDot;
    /**
     * Indexed by tab index, so every index passed to showTab must be below TAB_COUNT.
     */
    private final Fragment[] tabs = new Fragment[HomeBottomView.TAB_COUNT];
    /**
     * -1 means no tab shown yet, so the first showTab hides nothing.
     */
    private int currentIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        bottomView = findViewById(R.id.home_bottom_view);
        mineDot = findViewById(R.id.main_mine_dot);
        bottomView.setIOnClickListener(this);
        // Opens the home tab at start through the same path as a tap.
        iOnClick(HomeBottomView.BottomIndex.INDEX_HOME);
    }

    @Override
    public void iOnClick(@HomeBottomView.BottomIndex int index) {
        if (index == HomeBottomView.BottomIndex.INDEX_CENTER) {
            // 发布: the publish page opens once signed in with a bound phone, as from the motor-circle tab
            CheckableJobs.getInstance()
                    .next(new HasLoginCheckJob(this, true))
                    .next(new MissingMobileCheckJob(MissingMobileFacade.FORBID_PUBLISH_CONTENT, this))
                    .onAllCheckLegal(() -> CommonPublishActivity.startGroupPublishActivity(this))
                    .start();
            // Returns before showTab, so the shown tab stays as it was.
            return;
        }
        if (index == HomeBottomView.BottomIndex.INDEX_NEW) {
            // tab_my leaves the highlight to its host
            bottomView.showTabView(index);
            // Opening that tab also hides the dot.
            showMineDote(false);
        }
        showTab(index);
    }

    private void showTab(int index) {
        // Tapping the shown tab again does nothing.
        if (index == currentIndex) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Only the current tab is hidden; the others are already hidden from earlier switches.
        if (currentIndex >= 0 && tabs[currentIndex] != null) {
            transaction.hide(tabs[currentIndex]);
        }
        if (tabs[index] == null) {
            tabs[index] = createTab(index);
            // When createTab returns null nothing is added, yet currentIndex still moves to that
            // index.
            if (tabs[index] != null) {
                // The fragment's tag is its tab index as text.
                transaction.add(R.id.main_container, tabs[index], String.valueOf(index));
            }
        } else {
            transaction.show(tabs[index]);
        }
        // Lets the switch commit after the state has been saved; such a change may be lost if the
        // activity is restored.
        transaction.commitAllowingStateLoss();
        currentIndex = index;
    }

    /** The screen of a tab; null shows nothing. */
    private Fragment createTab(int index) {
        // Indexes with no case, such as the centre one, give null.
        switch (index) {
            case HomeBottomView.BottomIndex.INDEX_HOME:
                return HomeFragmentV2.newInstance();
            case HomeBottomView.BottomIndex.INDEX_CAR:
                return HomeMomentF.newInstance();
            case HomeBottomView.BottomIndex.INDEX_NEW:
                return IndexMessageFragment.newInstance();
            case HomeBottomView.BottomIndex.INDEX_STORE:
                return MallFragment.newInstance();
        }
        return null;
    }

    public void showMineDote(boolean show) {
        // GONE, so the hidden dot takes no space.
        mineDot.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
