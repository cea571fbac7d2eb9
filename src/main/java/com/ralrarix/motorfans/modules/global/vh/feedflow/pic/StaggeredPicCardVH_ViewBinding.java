/*
 * Connects the picture card holder's six view fields to views found by id in the inflated card.
 * `unbind` then clears them again, and it may run only once for each binding.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.pic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;

public class StaggeredPicCardVH_ViewBinding implements Unbinder {
  public StaggeredPicCardVH holder;

  @UiThread
  public StaggeredPicCardVH_ViewBinding(StaggeredPicCardVH holder, View source) {
    this.holder = holder;

    // `findRequiredViewAsType` throws if the id is missing from the layout or the view has a
    // different type, so a layout without any of these six ids cannot be bound.
    holder.imgPic1 = Utils.findRequiredViewAsType(source, R.id.img_pic1, "field 'imgPic1'", ImageView.class);
    holder.imgPic2 = Utils.findRequiredViewAsType(source, R.id.img_pic2, "field 'imgPic2'", ImageView.class);
    holder.imgPic3 = Utils.findRequiredViewAsType(source, R.id.img_pic3, "field 'imgPic3'", ImageView.class);
    holder.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    holder.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    holder.motorGenderView = Utils.findRequiredViewAsType(source, R.id.motor_gender_view, "field 'motorGenderView'", MotorGenderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is read into a local first, so the null check and the clearing both act on the
    // same instance.
    StaggeredPicCardVH holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the holder reference before nulling the fields makes any later `unbind` call hit
    // the "already cleared" exception.
    this.holder = null;

    holder.imgPic1 = null;
    holder.imgPic2 = null;
    holder.imgPic3 = null;
    holder.tvTitle = null;
    holder.tvInfo = null;
    holder.motorGenderView = null;
  }
}
