/*
 * Binds the two view fields of MyFollowMomentAdapter.RecommendView to views found by id inside a
 * source view, and clears them again on unbind. The constructor looks up horizonScrollview and
 * textChange as required views of the stated types. unbind nulls both fields and the held
 * reference, so a second unbind throws IllegalStateException.
 */
package com.ralrarix.motorfans.group;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.widget.CustomerHorizonScrollview;

public class MyFollowMomentAdapter$RecommendView_ViewBinding implements Unbinder {
  public MyFollowMomentAdapter.RecommendView recommendView;

  @UiThread
  public MyFollowMomentAdapter$RecommendView_ViewBinding(MyFollowMomentAdapter.RecommendView recommendView,
      View source) {
    this.recommendView = recommendView;

    // findRequiredViewAsType fails when the id is absent or the view has another type, and the
    // quoted field name is used in that error.
    recommendView.horizonScrollview = Utils.findRequiredViewAsType(source, R.id.horizonScrollview, "field 'horizonScrollview'", CustomerHorizonScrollview.class);
    recommendView.textChange = Utils.findRequiredViewAsType(source, R.id.text_change, "field 'textChange'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFollowMomentAdapter.RecommendView target = this.recommendView;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.recommendView = null;

    target.horizonScrollview = null;
    target.textChange = null;
  }
}
