/*
 * Links AdvertisingVH's single image field to vAdIV in the inflated layout, and nulls it in
 * unbind. Calling unbind a second time throws, because target is cleared on the first call.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.ad;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class AdvertisingVH_ViewBinding implements Unbinder {
  public AdvertisingVH target;

  @UiThread
  public AdvertisingVH_ViewBinding(AdvertisingVH target, View source) {
    this.target = target;

    // Throws at bind time if the layout has no vAdIV or if that view is not an ImageView.
    target.vAdIV = Utils.findRequiredViewAsType(source, R.id.vAdIV, "field 'vAdIV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvertisingVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vAdIV = null;
  }
}
