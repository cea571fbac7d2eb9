/*
 * Binds the nine view fields of MyFollowMomentAdapter.TopicViewHolder to views found by id in a
 * source view, and clears them on unbind. The constructor fills the background image, title, five
 * round head icons, the press overlay and the number text, in that order. Each lookup is required,
 * so a layout missing any of these ids fails at binding time. unbind drops the held reference
 * before clearing the fields, so it can run only once per binding.
 */
package com.ralrarix.motorfans.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.widget.CircleImageView;

public class MyFollowMomentAdapter$TopicViewHolder_ViewBinding implements Unbinder {
  public MyFollowMomentAdapter.TopicViewHolder topicViewHolder;

  @UiThread
  public MyFollowMomentAdapter$TopicViewHolder_ViewBinding(MyFollowMomentAdapter.TopicViewHolder topicViewHolder,
      View source) {
    this.topicViewHolder = topicViewHolder;

    topicViewHolder.imageBg = Utils.findRequiredViewAsType(source, R.id.image_bg, "field 'imageBg'", ImageView.class);
    topicViewHolder.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    topicViewHolder.headIcon_1 = Utils.findRequiredViewAsType(source, R.id.head_icon_1, "field 'headIcon_1'", CircleImageView.class);
    // viewPress is a plain View, so it is looked up with findRequiredView and no type check or
    // cast.
    topicViewHolder.viewPress = Utils.findRequiredView(source, R.id.view_press, "field 'viewPress'");
    topicViewHolder.headIcon_2 = Utils.findRequiredViewAsType(source, R.id.head_icon_2, "field 'headIcon_2'", CircleImageView.class);
    topicViewHolder.headIcon_3 = Utils.findRequiredViewAsType(source, R.id.head_icon_3, "field 'headIcon_3'", CircleImageView.class);
    topicViewHolder.headIcon_4 = Utils.findRequiredViewAsType(source, R.id.head_icon_4, "field 'headIcon_4'", CircleImageView.class);
    topicViewHolder.headIcon_5 = Utils.findRequiredViewAsType(source, R.id.head_icon_5, "field 'headIcon_5'", CircleImageView.class);
    topicViewHolder.textNumber = Utils.findRequiredViewAsType(source, R.id.text_number, "field 'textNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFollowMomentAdapter.TopicViewHolder target = this.topicViewHolder;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is nulled before the fields, so the null check above makes any later unbind
    // throw.
    this.topicViewHolder = null;

    target.imageBg = null;
    target.textTitle = null;
    target.headIcon_1 = null;
    target.viewPress = null;
    target.headIcon_2 = null;
    target.headIcon_3 = null;
    target.headIcon_4 = null;
    target.headIcon_5 = null;
    target.textNumber = null;
  }
}
