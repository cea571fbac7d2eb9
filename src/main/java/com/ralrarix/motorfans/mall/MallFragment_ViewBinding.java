/*
 * Fills the three @BindView fields of a MallFragment with views found under a root view, and sets
 * them back to null on unbind.
 */
package com.ralrarix.motorfans.mall;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.youzan.androidsdk.basic.YouzanBrowser;

public class MallFragment_ViewBinding implements Unbinder {
  public MallFragment target;

  @UiThread
  public MallFragment_ViewBinding(MallFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has the
    // wrong type, so a successful constructor leaves none of these fields null.
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.mLayoutRoot, "field 'mLayoutRoot'", FrameLayout.class);
    target.mYouZanBrowser = Utils.findRequiredViewAsType(source, R.id.mYouZanBrowser, "field 'mYouZanBrowser'", YouzanBrowser.class);
    target.mImageLoading = Utils.findRequiredViewAsType(source, R.id.mImageLoading, "field 'mImageLoading'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallFragment target = this.target;
    // A second unbind throws. The target link is dropped before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutRoot = null;
    target.mYouZanBrowser = null;
    target.mImageLoading = null;
  }
}
