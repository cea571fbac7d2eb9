/*
 * Debounced click listener shared by two view bindings. When built for the base title activity it
 * calls onBack(); when built for the group picker it calls onViewClicked(). Each constructor sets
 * only one of the two target fields, so the constructor that ran decides the branch taken in
 * doClick.
 */
package listeners;

import android.view.View;

import com.ralrarix.motorfans.group.SelectGroupActivity;
import com.ralrarix.motorfans.group.SelectGroupActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;

import com.ralrarix.motorfans.common.base.BaseSimpleTitleCenterFragmentActivity;
import com.ralrarix.motorfans.common.base.BaseSimpleTitleCenterFragmentActivity_ViewBinding;

/**
 * Click listener set by BaseSimpleTitleCenterFragmentActivity_ViewBinding: hands the tap to the
 * activity's onBack().
 */
public class BackClickListener extends DebouncingOnClickListener {
    /**
     * Set only by the first constructor; it stays null when the picker constructor is used.
     */
    private BaseSimpleTitleCenterFragmentActivity target;
    private SelectGroupActivity selectGroupActivity;

    public BackClickListener(BaseSimpleTitleCenterFragmentActivity_ViewBinding binding, BaseSimpleTitleCenterFragmentActivity target) {
        this.target = target;
    }

    /** Set by SelectGroupActivity_ViewBinding: hands the tap to onViewClicked(). */
    public BackClickListener(SelectGroupActivity_ViewBinding binding, SelectGroupActivity target) {
        this.selectGroupActivity = target;
    }

    @Override
    public void doClick(View v) {
        // The picker target is checked first; when it is null, the base activity is taken to be
        // the one that was set.
        if (selectGroupActivity != null) {
            selectGroupActivity.onViewClicked();
        } else {
            target.onBack();
        }
    }
}
