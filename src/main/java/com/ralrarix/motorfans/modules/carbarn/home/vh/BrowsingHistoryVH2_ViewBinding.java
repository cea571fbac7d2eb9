/*
 * Binds and releases the card's two views for BrowsingHistoryVH2. The constructor looks both up by
 * id, requiring each to exist, and unbind nulls them.
 */
package com.ralrarix.motorfans.modules.carbarn.home.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorcheku.R;

public class BrowsingHistoryVH2_ViewBinding implements Unbinder {
  private BrowsingHistoryVH2 target;

  public BrowsingHistoryVH2_ViewBinding(BrowsingHistoryVH2 target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    BrowsingHistoryVH2 target = this.target;
    // A second unbind is rejected because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.tvName = null;
  }
}
