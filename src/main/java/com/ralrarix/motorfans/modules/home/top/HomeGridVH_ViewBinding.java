/*
 * Fills HomeGridVH's three view fields from the item view by id and nulls them again on unbind.
 */
package com.ralrarix.motorfans.modules.home.top;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class HomeGridVH_ViewBinding implements Unbinder {
  public HomeGridVH target;

  @UiThread
  public HomeGridVH_ViewBinding(HomeGridVH target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.vIconIV = Utils.findRequiredViewAsType(source, R.id.home_top_iv_icon, "field 'vIconIV'", ImageView.class);
    target.vTopName = Utils.findRequiredViewAsType(source, R.id.home_top_tv_name, "field 'vTopName'", TextView.class);
    target.vTopContainerLL = Utils.findRequiredViewAsType(source, R.id.home_top_ll_container, "field 'vTopContainerLL'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeGridVH target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vIconIV = null;
    target.vTopName = null;
    target.vTopContainerLL = null;
  }
}
