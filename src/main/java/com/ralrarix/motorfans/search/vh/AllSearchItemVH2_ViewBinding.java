/*
 * Butter Knife binding that looks up AllSearchItemVH2's four views by id and assigns them to the
 * holder's public fields, then nulls them again on unbind.
 */
package com.ralrarix.motorfans.search.vh;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class AllSearchItemVH2_ViewBinding implements Unbinder {
  public AllSearchItemVH2 target;

  @UiThread
  public AllSearchItemVH2_ViewBinding(AllSearchItemVH2 target, View source) {
    this.target = target;

    // The holder's constructor uses vRecyclerview and vBottomContainerLL, so these assignments
    // must happen before those lines run. A view that is missing or of the wrong type makes the
    // lookup throw.
    target.vTitleTV = Utils.findRequiredViewAsType(source, R.id.vTitleTV, "field 'vTitleTV'", TextView.class);
    target.vRecyclerview = Utils.findRequiredViewAsType(source, R.id.vRecyclerview, "field 'vRecyclerview'", RecyclerView.class);
    target.vBottomTipTV = Utils.findRequiredViewAsType(source, R.id.vBottomTipTV, "field 'vBottomTipTV'", TextView.class);
    target.vBottomContainerLL = Utils.findRequiredViewAsType(source, R.id.vBottomContainerLL, "field 'vBottomContainerLL'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding works only once: target is cleared first, so a second call throws
    // IllegalStateException.
    AllSearchItemVH2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vTitleTV = null;
    target.vRecyclerview = null;
    target.vBottomTipTV = null;
    target.vBottomContainerLL = null;
  }
}
