/*
 * Binds the fragment's tab strip, pager and publish button by id when created, and routes publish
 * clicks to clickPublish through a debouncing listener. unbind clears those fields and the click
 * listener, and calling it a second time throws IllegalStateException.
 */
package com.ralrarix.motorfans.modules.home.moment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.milo.ui.pagerslidingtabstrip.MPagerSlidingTabStrip;

public class HomeMomentF_ViewBinding implements Unbinder {
  public HomeMomentF target;

  /**
   * Kept so unbind can remove the click listener after the fragment's own field is cleared.
   */
  public View publishView;

  @UiThread
  public HomeMomentF_ViewBinding(final HomeMomentF target, View source) {
    this.target = target;

    View view;
    target.vTabStripView = Utils.findRequiredViewAsType(source, R.id.v_tap, "field 'vTabStripView'", MPagerSlidingTabStrip.class);
    target.vViewPager = Utils.findRequiredViewAsType(source, R.id.v_vp, "field 'vViewPager'", ViewPager.class);
    // Looked up once and used for both the field and the click handler; a missing id makes the
    // lookup fail.
    view = Utils.findRequiredView(source, R.id.v_publish, "field 'vPublishIV' and method 'clickPublish'");
    target.vPublishIV = Utils.castView(view, R.id.v_publish, "field 'vPublishIV'", ImageView.class);
    publishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPublish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMomentF target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vTabStripView = null;
    target.vViewPager = null;
    target.vPublishIV = null;

    publishView.setOnClickListener(null);
    publishView = null;
  }
}
