/*
 * Finds the agency list screen's views in a root view, stores them in the
 * MotorAgencyListActivity's fields and hooks three click areas to the activity's onConditionClick,
 * onCategoryClick and onAgencyApplyClick. Each lookup is required, so a missing id or a view of
 * the wrong type throws while binding. The binder holds the activity and the three clickable views
 * until unbind(), which clears the activity's fields, detaches the listeners and can run only once
 * per instance.
 */
package com.ralrarix.motorfans.cars;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorcheku.R;
import com.ralrarix.motorfans.common.MotorLinkView;

public class MotorAgencyListActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind() sets it to null, and that is how a second unbind() is detected.
   */
  private MotorAgencyListActivity target;

  /**
   * Held only so unbind() can detach the click listener, because the activity's vConditionFL
   * field, which points at the same view, is nulled before that.
   */
  private View conditionView;

  /**
   * layout_category has no field in the activity, so this is the only reference to it that
   * unbind() can reach.
   */
  private View categoryView;

  private View agencyApplyView;

  public MotorAgencyListActivity_ViewBinding(MotorAgencyListActivity target) {
    // Searches the whole window through its decor view, so the activity's content must already be
    // set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public MotorAgencyListActivity_ViewBinding(final MotorAgencyListActivity target, View source) {
    this.target = target;

    View view;
    target.rvAgency = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rvAgency'", RecyclerView.class);
    // These ids come from com.ralrarix.motorfans.R while others use com.ralrarix.motorcheku.R. Moving an id
    // between modules means editing its lookup here.
    target.tvCity = Utils.findRequiredViewAsType(source, com.ralrarix.motorfans.R.id.tv_city, "field 'tvCity'", CheckedTextView.class);
    target.layoutCity = Utils.findRequiredViewAsType(source, com.ralrarix.motorfans.R.id.layout_city, "field 'layoutCity'", FrameLayout.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, com.ralrarix.motorfans.R.id.tv_brand, "field 'tvBrand'", CheckedTextView.class);
    target.layoutBrand = Utils.findRequiredViewAsType(source, com.ralrarix.motorfans.R.id.layout_brand, "field 'layoutBrand'", FrameLayout.class);
    target.layoutFilter = Utils.findRequiredViewAsType(source, com.ralrarix.motorfans.R.id.layout_filter, "field 'layoutFilter'", LinearLayout.class);
    target.vLinkView = Utils.findRequiredViewAsType(source, R.id.linkview, "field 'vLinkView'", MotorLinkView.class);
    target.vStateviewFL = Utils.findRequiredViewAsType(source, com.ralrarix.motorfans.R.id.fl_statview, "field 'vStateviewFL'", FrameLayout.class);
    // One lookup serves both the field and the click method; the description names both so a
    // missing-view error points at each use.
    view = Utils.findRequiredView(source, com.ralrarix.motorfans.R.id.layout_condition, "field 'vConditionFL' and method 'onConditionClick'");
    // castView only checks the type of the view already found, so the id is looked up once.
    target.vConditionFL = Utils.castView(view, com.ralrarix.motorfans.R.id.layout_condition, "field 'vConditionFL'", FrameLayout.class);
    conditionView = view;
    // DebouncingOnClickListener ignores a click that lands while an earlier debounced click is
    // still pending, so a fast double tap calls onConditionClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConditionClick();
      }
    });
    target.vCategoryCT = Utils.findRequiredViewAsType(source, com.ralrarix.motorfans.R.id.tv_category, "field 'vCategoryCT'", CheckedTextView.class);
    target.vLinkLL = Utils.findRequiredViewAsType(source, com.ralrarix.motorfans.R.id.ll_link, "field 'vLinkLL'", LinearLayout.class);
    target.vBlackView = Utils.findRequiredView(source, com.ralrarix.motorfans.R.id.view_bg_popup, "field 'vBlackView'");
    target.vConditionFilterIV = Utils.findRequiredViewAsType(source, com.ralrarix.motorfans.R.id.iv_condition, "field 'vConditionFilterIV'", ImageView.class);
    view = Utils.findRequiredView(source, com.ralrarix.motorfans.R.id.layout_category, "method 'onCategoryClick'");
    categoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCategoryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_agency_apply, "method 'onAgencyApplyClick'");
    agencyApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgencyApplyClick();
      }
    });
  }

  @Override
  public void unbind() {
    MotorAgencyListActivity target = this.target;
    // A second unbind() fails here instead of reaching the null views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAgency = null;
    target.tvCity = null;
    target.layoutCity = null;
    target.tvBrand = null;
    target.layoutBrand = null;
    target.layoutFilter = null;
    target.vLinkView = null;
    target.vStateviewFL = null;
    target.vConditionFL = null;
    target.vCategoryCT = null;
    target.vLinkLL = null;
    target.vBlackView = null;
    target.vConditionFilterIV = null;

    // Listeners are removed through the binder's own references, so this still works after the
    // activity's fields are cleared.
    conditionView.setOnClickListener(null);
    conditionView = null;
    categoryView.setOnClickListener(null);
    categoryView = null;
    agencyApplyView.setOnClickListener(null);
    agencyApplyView = null;
  }
}
