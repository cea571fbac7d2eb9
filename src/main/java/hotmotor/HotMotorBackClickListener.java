/*
 * Closes the hot motor list activity when its back icon is tapped.
 */
package hotmotor;

import android.view.View;

import com.ralrarix.motorfans.modules.carbarn.hot.HotMotorListActivity;

/**
 * The back icon of the hot motor list: closes the page.
 */
public class HotMotorBackClickListener implements View.OnClickListener {
    private final HotMotorListActivity activity;

    public HotMotorBackClickListener(HotMotorListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
