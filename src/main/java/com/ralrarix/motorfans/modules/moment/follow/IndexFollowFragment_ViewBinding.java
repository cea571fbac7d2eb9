/*
 * Assigns the fragment's RecyclerView and SwipeRefreshLayout fields from views found by id,
 * failing if either is missing or has the wrong type; unbind sets both fields back to null.
 */
package com.ralrarix.motorfans.modules.moment.follow;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class IndexFollowFragment_ViewBinding implements Unbinder {
  private IndexFollowFragment target;

  @UiThread
  public IndexFollowFragment_ViewBinding(IndexFollowFragment target, View source) {
    this.target = target;

    target.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'vRecyclerView'", RecyclerView.class);
    target.vSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'vSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFollowFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vRecyclerView = null;
    target.vSwipeRefreshLayout = null;
  }
}
