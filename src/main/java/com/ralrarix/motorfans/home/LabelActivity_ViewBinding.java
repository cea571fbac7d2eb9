/*
 * Binds LabelActivity's views by id into its public fields and sets click listeners on the back
 * button and the bottom click view; unbind reverses both. Every lookup is a required one, so a
 * layout that lacks any of these ids fails at binding time rather than leaving a field null. The
 * single-argument constructor searches from the activity window's decor view.
 */
package com.ralrarix.motorfans.home;

import callbacks.ActionClickListener;
import callbacks.BackClickListener;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.modules.home.view.StickyNavLayout;
import com.ralrarix.motorfans.ui.widget.FixedSwipeRefreshLayout;
import com.milo.ui.pagerslidingtabstrip.MPagerSlidingTabStrip;

public class LabelActivity_ViewBinding implements Unbinder {
  public LabelActivity target;

  /**
   * Kept, along with bottomClickView, so that unbind can detach the listener set here.
   */
  public View backView;

  public View bottomClickView;

  @UiThread
  public LabelActivity_ViewBinding(LabelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LabelActivity_ViewBinding(final LabelActivity target, View source) {
    this.target = target;

    View view;
    target.mImageBackground = Utils.findRequiredViewAsType(source, R.id.image_background, "field 'mImageBackground'", ImageView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mLayoutLabels = Utils.findRequiredViewAsType(source, R.id.layout_labels, "field 'mLayoutLabels'", LinearLayout.class);
    target.mImageLabel = Utils.findRequiredViewAsType(source, R.id.image_label, "field 'mImageLabel'", ImageView.class);
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
    target.mStickyTopview = Utils.findRequiredViewAsType(source, R.id.sticky_topview, "field 'mStickyTopview'", RelativeLayout.class);
    target.mStickyPagerTab = Utils.findRequiredViewAsType(source, R.id.sticky_pagertab, "field 'mStickyPagerTab'", MPagerSlidingTabStrip.class);
    target.mStickyViewPager = Utils.findRequiredViewAsType(source, R.id.sticky_viewpager, "field 'mStickyViewPager'", ViewPager.class);
    target.mStickyLayout = Utils.findRequiredViewAsType(source, R.id.sticky_layout, "field 'mStickyLayout'", StickyNavLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swip_refresh_layout, "field 'mSwipeRefreshLayout'", FixedSwipeRefreshLayout.class);
    target.mLayoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'mLayoutToolbar'", FrameLayout.class);
    target.mImageBarLogo = Utils.findRequiredViewAsType(source, R.id.image_bar_logo, "field 'mImageBarLogo'", ImageView.class);
    target.mTextBarName = Utils.findRequiredViewAsType(source, R.id.text_bar_name, "field 'mTextBarName'", TextView.class);
    // Both clickable views are looked up as plain View because only a click listener is attached
    // to them. The description string names the handler method for the error message.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new BackClickListener(this, target)
    );
    view = Utils.findRequiredView(source, R.id.bottom_click_view, "method 'onViewClicked'");
    bottomClickView = view;
    view.setOnClickListener(new ActionClickListener(this, target)
    );
  }

  @Override
  @CallSuper
  public void unbind() {
    LabelActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of quietly nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageBackground = null;
    target.mRecycler = null;
    target.mLayoutLabels = null;
    target.mImageLabel = null;
    target.mTextName = null;
    target.mStickyTopview = null;
    target.mStickyPagerTab = null;
    target.mStickyViewPager = null;
    target.mStickyLayout = null;
    target.mSwipeRefreshLayout = null;
    target.mLayoutToolbar = null;
    target.mImageBarLogo = null;
    target.mTextBarName = null;

    // The listeners were built with this binding and the activity, so removing them stops the
    // views from holding either one.
    backView.setOnClickListener(null);
    backView = null;
    bottomClickView.setOnClickListener(null);
    bottomClickView = null;
  }
}
