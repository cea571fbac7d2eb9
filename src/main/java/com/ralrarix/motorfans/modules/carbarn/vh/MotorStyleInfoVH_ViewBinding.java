/*
 * Connects the view fields of MotorStyleInfoVH to the child views of a row and later releases
 * them. The constructor finds each id under the source view and stores it in the matching field,
 * failing if an id is missing or has the wrong type. unbind clears those fields and may be called
 * only once.
 */
package com.ralrarix.motorfans.modules.carbarn.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class MotorStyleInfoVH_ViewBinding implements Unbinder {
  public MotorStyleInfoVH target;

  @UiThread
  public MotorStyleInfoVH_ViewBinding(MotorStyleInfoVH target, View source) {
    this.target = target;

    target.mImagePic = Utils.findRequiredViewAsType(source, R.id.iv_carInfo, "field 'mImagePic'", ImageView.class);
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.tv_carName, "field 'mTextName'", TextView.class);
    target.mTextPrice = Utils.findRequiredViewAsType(source, R.id.tv_carPrice, "field 'mTextPrice'", TextView.class);
    target.mTagTrail = Utils.findRequiredViewAsType(source, R.id.iv_can_trial, "field 'mTagTrail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MotorStyleInfoVH target = this.target;
    // The first unbind nulls target, so a second call throws here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImagePic = null;
    target.mTextName = null;
    target.mTextPrice = null;
    target.mTagTrail = null;
  }
}
