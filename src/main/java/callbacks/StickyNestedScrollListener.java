/*
 * Follows the label page's header scroll ratio: the toolbar's alpha tracks it, and the logo and
 * name appear only at 1.
 */
package callbacks;

import android.view.View;

import com.ralrarix.motorfans.home.LabelActivity;
import com.ralrarix.motorfans.modules.home.view.StickyNavLayout;

/**
 * Label page header scroll: the toolbar fades in with it (logo and name once fully shown), and
 * pull-to-refresh works only while the header is fully shown.
 */
public class StickyNestedScrollListener implements StickyNavLayout.StickyNestedListener {
    private final LabelActivity activity;

    public StickyNestedScrollListener(LabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(float ratio) {
        activity.mLayoutToolbar.setAlpha(ratio);
        // Example: ratio 0.5 gives a half-transparent toolbar with logo and name hidden; only 1 or
        // more shows them.
        int visibility = ratio >= 1f ? View.VISIBLE : View.GONE;
        activity.mImageBarLogo.setVisibility(visibility);
        activity.mTextBarName.setVisibility(visibility);
        // The name is copied on every call, so the bar matches the header text.
        activity.mTextBarName.setText(activity.mTextName.getText());
        // Enabling comes before updating, so the update works from the refresh scroll's enabled
        // state.
        activity.enableSwipeRefreshScroll();
        activity.updateSwipeRefreshScroll();
    }
}
