/*
 * Links BannerVH's Banner field to moShuffViewPager in the inflated layout and clears it in
 * unbind. A second unbind throws because target is already null.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.banner;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.youth.banner.Banner;

public class BannerVH_ViewBinding implements Unbinder {
  public BannerVH target;

  @UiThread
  public BannerVH_ViewBinding(BannerVH target, View source) {
    this.target = target;

    // Throws at bind time if the id is missing or the view is not a Banner.
    target.moShuffViewPager = Utils.findRequiredViewAsType(source, R.id.moShuffViewPager, "field 'moShuffViewPager'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moShuffViewPager = null;
  }
}
