/*
 * Scroll listener that turns the vertical scroll into a 0..1 fraction of the header height minus
 * the toolbar height. The fraction sets the toolbar background's alpha, and the line, logo and
 * title show only when it reaches 1.
 */
package listeners;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.ralrarix.motorfans.group.ShortTopicDetailActivity2;

/**
 * Fades the toolbar in as the topic header scrolls away; once it is gone the line, the small logo
 * and the title show in the toolbar.
 */
public class ShortTopicHeadScrollChangeListener implements NestedScrollView.OnScrollChangeListener {
    private final ShortTopicDetailActivity2 activity;

    public ShortTopicHeadScrollChangeListener(ShortTopicDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The floor of 1 avoids dividing by zero before layout, or when the toolbar is as tall as
        // the header.
        int range = Math.max(1, activity.layoutHead.getHeight() - activity.layoutToolbar.getHeight());
        // Example: header 600 and toolbar 200 give a range of 400. scrollY 100 gives 0.25 and
        // alpha 63; scrollY 500 clamps to 1 and alpha 255.
        float fraction = Math.min(1f, Math.max(0f, scrollY / (float) range));
        // mutate() keeps the alpha change from spreading to other drawables that share this
        // background's state.
        activity.layoutToolbar.getBackground().mutate().setAlpha((int) (fraction * 255));
        int visibility = fraction >= 1f ? View.VISIBLE : View.GONE;
        activity.line.setVisibility(visibility);
        activity.layoutTitleIcon.setVisibility(visibility);
        activity.txtTitle.setText(fraction >= 1f && activity.topicDetail != null ? activity.topicDetail.title : "");
    }
}
