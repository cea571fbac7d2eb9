/*
 * Logs a tracking event each time a tab of the hot motor list is selected, using that tab's title
 * as the type.
 */
package hotmotor;

import android.util.Pair;

import androidx.viewpager.widget.ViewPager;

import com.ralrarix.motorfans.modules.carbarn.hot.HotMotorListActivity;
import com.ralrarix.motorfans.modules.log.MotorLogManager;

/**
 * Logs the tab the user switches to on the hot motor list.
 */
public class HotMotorPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final HotMotorListActivity activity;

    public HotMotorPageChangeListener(HotMotorListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // position indexes activity.motorPagers directly, so that list must be in the same order
        // as the ViewPager's pages.
        MotorLogManager.track("A_40154", Pair.create("type", activity.motorPagers.get(position).title));
    }
}
