/*
 * Fills the three view fields of HotMotorListActivity with the views found by id, and clears them
 * again on unbind, in the ButterKnife Unbinder pattern.
 */
package com.ralrarix.motorfans.modules.carbarn.hot;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.view.bar.BarStyle4;
import com.milo.ui.pagerslidingtabstrip.MPagerSlidingTabStrip;

public class HotMotorListActivity_ViewBinding implements Unbinder {
  public HotMotorListActivity target;

  @UiThread
  public HotMotorListActivity_ViewBinding(HotMotorListActivity target) {
    // Looks the views up under the window's decor view, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotMotorListActivity_ViewBinding(HotMotorListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.hotMotorsBar = Utils.findRequiredViewAsType(source, R.id.hot_motors_bar, "field 'hotMotorsBar'", BarStyle4.class);
    target.hotMotorsTabs = Utils.findRequiredViewAsType(source, R.id.hot_motors_tabs, "field 'hotMotorsTabs'", MPagerSlidingTabStrip.class);
    target.hotMotorsViewpager = Utils.findRequiredViewAsType(source, R.id.hot_motors_viewpager, "field 'hotMotorsViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotMotorListActivity target = this.target;
    // A second unbind fails at once instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hotMotorsBar = null;
    target.hotMotorsTabs = null;
    target.hotMotorsViewpager = null;
  }
}
