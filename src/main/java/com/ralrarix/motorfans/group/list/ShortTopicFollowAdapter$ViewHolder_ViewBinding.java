/*
 * Generated-style binder that looks up the three row views of a follower item by id and assigns
 * them into a ShortTopicFollowAdapter.ViewHolder, then clears them again on unbind.
 */
package com.ralrarix.motorfans.group.list;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;

public class ShortTopicFollowAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ShortTopicFollowAdapter.ViewHolder target;

  @UiThread
  public ShortTopicFollowAdapter$ViewHolder_ViewBinding(ShortTopicFollowAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time, naming the field in its message, if the id is
    // missing or the view is not of the given class.
    target.imageHead = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'imageHead'", MotorGenderView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.textInfo = Utils.findRequiredViewAsType(source, R.id.text_info, "field 'textInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortTopicFollowAdapter.ViewHolder target = this.target;
    // A second unbind call throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageHead = null;
    target.textName = null;
    target.textInfo = null;
  }
}
