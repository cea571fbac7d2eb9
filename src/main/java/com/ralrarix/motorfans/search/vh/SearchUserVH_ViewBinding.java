/*
 * Butter Knife binding that assigns SearchUserVH's four views by id and nulls them on unbind.
 */
package com.ralrarix.motorfans.search.vh;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.view.FollowStatusView;

public class SearchUserVH_ViewBinding implements Unbinder {
  public SearchUserVH target;

  @UiThread
  public SearchUserVH_ViewBinding(SearchUserVH target, View source) {
    this.target = target;

    target.vGenderView = Utils.findRequiredViewAsType(source, R.id.vGenderView, "field 'vGenderView'", MotorGenderView.class);
    target.vUserNameTV = Utils.findRequiredViewAsType(source, R.id.vUserNameTV, "field 'vUserNameTV'", TextView.class);
    // SearchUserVH's constructor calls vFollowView.setOnViewClickListener, so this assignment must
    // happen before it.
    target.vFollowView = Utils.findRequiredViewAsType(source, R.id.vFollowView, "field 'vFollowView'", FollowStatusView.class);
    // vContainerView only needs View, so no typed lookup is used.
    target.vContainerView = Utils.findRequiredView(source, R.id.vContainerView, "field 'vContainerView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind can run only once; the cleared target makes a repeat call throw
    // IllegalStateException.
    SearchUserVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vGenderView = null;
    target.vUserNameTV = null;
    target.vFollowView = null;
    target.vContainerView = null;
  }
}
