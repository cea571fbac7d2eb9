/*
 * Debounced click listener bound by the base title activity's view binding. It calls the
 * activity's onRightClick() on each tap that passes the debounce.
 */
package listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.ralrarix.motorfans.common.base.BaseSimpleTitleCenterFragmentActivity;
import com.ralrarix.motorfans.common.base.BaseSimpleTitleCenterFragmentActivity_ViewBinding;

/**
 * Click listener set by BaseSimpleTitleCenterFragmentActivity_ViewBinding: hands the tap to the
 * activity's onRightClick().
 */
public class RightClickListener extends DebouncingOnClickListener {
    private final BaseSimpleTitleCenterFragmentActivity target;

    /**
     * The binding is not kept, only the target activity. The target must be non-null, since
     * doClick calls it without a check.
     */
    public RightClickListener(BaseSimpleTitleCenterFragmentActivity_ViewBinding binding, BaseSimpleTitleCenterFragmentActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onRightClick();
    }
}
