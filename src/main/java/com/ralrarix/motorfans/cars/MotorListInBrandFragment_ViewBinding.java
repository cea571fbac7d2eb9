/*
 * Looks up the fragment's single RecyclerView under the given root and stores it in the fragment;
 * unbind() nulls that field and throws if it is called a second time on the same instance.
 */
package com.ralrarix.motorfans.cars;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorcheku.R;

public class MotorListInBrandFragment_ViewBinding implements Unbinder {
  private MotorListInBrandFragment target;

  public MotorListInBrandFragment_ViewBinding(MotorListInBrandFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MotorListInBrandFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
