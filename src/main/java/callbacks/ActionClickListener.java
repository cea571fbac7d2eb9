/*
 * Routes a debounced click on the bottom view to LabelActivity.onViewClicked, passing the view so
 * the activity can tell it apart from the back button.
 */
package callbacks;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.ralrarix.motorfans.home.LabelActivity;
import com.ralrarix.motorfans.home.LabelActivity_ViewBinding;

/**
 * Click listener set by LabelActivity_ViewBinding on the bottom view: hands the tap to
 * onViewClicked.
 */
public class ActionClickListener extends DebouncingOnClickListener {
    private final LabelActivity target;

    public ActionClickListener(LabelActivity_ViewBinding binding, LabelActivity target) {
        this.target = target;
    }

    /**
     * DebouncingOnClickListener calls doClick, so quick repeat taps reach the activity only once.
     */
    @Override
    public void doClick(View v) {
        target.onViewClicked(v);
    }
}
