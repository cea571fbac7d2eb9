/*
 * Butter Knife binding that assigns SearchCarVH's six views by id and clears them on unbind.
 */
package com.ralrarix.motorfans.search.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class SearchCarVH_ViewBinding implements Unbinder {
  public SearchCarVH target;

  @UiThread
  public SearchCarVH_ViewBinding(SearchCarVH target, View source) {
    this.target = target;

    // SearchCarVH's constructor calls vItemView.setOnClickListener, so this binding must have run
    // first.
    target.vCarIV = Utils.findRequiredViewAsType(source, R.id.vCarIV, "field 'vCarIV'", ImageView.class);
    target.vNameTV = Utils.findRequiredViewAsType(source, R.id.vNameTV, "field 'vNameTV'", TextView.class);
    target.vCylinderTV = Utils.findRequiredViewAsType(source, R.id.vCylinderTV, "field 'vCylinderTV'", TextView.class);
    target.vPriceTV = Utils.findRequiredViewAsType(source, R.id.vPriceTV, "field 'vPriceTV'", TextView.class);
    target.vNewIV = Utils.findRequiredViewAsType(source, R.id.vNewIV, "field 'vNewIV'", ImageView.class);
    // vItemView is a plain View, so the untyped lookup is enough and no cast is needed.
    target.vItemView = Utils.findRequiredView(source, R.id.vItemView, "field 'vItemView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the fields, so a second unbind throws IllegalStateException.
    SearchCarVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vCarIV = null;
    target.vNameTV = null;
    target.vCylinderTV = null;
    target.vPriceTV = null;
    target.vNewIV = null;
    target.vItemView = null;
  }
}
