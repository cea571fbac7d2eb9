/*
 * Links MainActCardVH's four view fields to the views with matching ids in the inflated card
 * layout, through ButterKnife's Unbinder, and clears them again in unbind. The constructor runs on
 * the UI thread and must finish before the holder touches these fields. unbind may be called only
 * once.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class MainActCardVH_ViewBinding implements Unbinder {
  public MainActCardVH target;

  @UiThread
  public MainActCardVH_ViewBinding(MainActCardVH target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or holds a view of the wrong class, so a
    // layout that doesn't match fails right here at bind time.
    target.vPicIV = Utils.findRequiredViewAsType(source, R.id.vPicIV, "field 'vPicIV'", ImageView.class);
    target.vJoinTV = Utils.findRequiredViewAsType(source, R.id.vJoinTV, "field 'vJoinTV'", TextView.class);
    target.vTimeTV = Utils.findRequiredViewAsType(source, R.id.vTimeTV, "field 'vTimeTV'", TextView.class);
    target.vCardView = Utils.findRequiredViewAsType(source, R.id.vCardView, "field 'vCardView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActCardVH target = this.target;
    // target is set to null on the first call, so a second unbind throws instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vPicIV = null;
    target.vJoinTV = null;
    target.vTimeTV = null;
    target.vCardView = null;
  }
}
