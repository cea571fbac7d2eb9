/*
 * Sets and clears TopicKingVH2's grid view reference. The constructor looks up R.id.rv in source
 * and fails if that view is missing or is not a RecyclerView, and unbind sets the field back to
 * null.
 */
package com.ralrarix.motorfans.modules.home.vh;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class TopicKingVH2_ViewBinding implements Unbinder {
  public TopicKingVH2 target;

  @UiThread
  public TopicKingVH2_ViewBinding(TopicKingVH2 target, View source) {
    this.target = target;

    target.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'vRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicKingVH2 target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vRecyclerView = null;
  }
}
