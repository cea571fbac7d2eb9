package com.ralrarix.motorfans.modules.carbarn.pick.popup;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.widget.SideBar;

/**
 * Assigns the popup's four required views from the inflated content. The container id comes from
 * the com.zenderen.base resources, not from the app's own R. These fields must be set before
 * initView binds the StateView to the container.
 */
public class SaleBrandPopupWin_ViewBinding implements Unbinder {
  private SaleBrandPopupWin target;

  public SaleBrandPopupWin_ViewBinding(SaleBrandPopupWin target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.motor_filter_popup_rv, "field 'recyclerView'", RecyclerView.class);
    target.tvLetter = Utils.findRequiredViewAsType(source, R.id.motor_filter_popup_tv_letter, "field 'tvLetter'", TextView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.motor_filter_popup_sidebar, "field 'sideBar'", SideBar.class);
    target.vContainerFL = Utils.findRequiredViewAsType(source, com.zenderen.base.R.id.container, "field 'vContainerFL'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SaleBrandPopupWin target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvLetter = null;
    target.sideBar = null;
    target.vContainerFL = null;
  }
}
