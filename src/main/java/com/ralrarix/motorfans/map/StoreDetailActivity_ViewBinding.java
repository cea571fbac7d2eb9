/*
 * Binds the store detail screen's views onto the fields of a StoreDetailActivity and later
 * releases them. The one-argument constructor uses the activity window's decor view as the search
 * root and hands it to the two-argument constructor. That constructor looks up each id under the
 * root, casts the view to the field's type where one is given, and stores it on the target. unbind
 * may run once after construction: it nulls every bound field so the activity no longer holds the
 * views, and a second call throws IllegalStateException.
 */
package com.ralrarix.motorfans.map;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenderen.android.ui.ScrollableViewPager;
import com.google.android.flexbox.FlexboxLayout;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.CompareSelectNestedView;
import com.ralrarix.motorfans.ui.widget.banner.AutoLooperBanner;
import com.ralrarix.motorfans.ui.widget.marquee.SimpleMarqueeView;
import com.ralrarix.motorfans.ui.widget.score.ScoreBarView;
import com.ralrarix.motorfans.view.CondensedTextView;
import com.milo.ui.pagerslidingtabstrip.MPagerSlidingTabStrip;

public class StoreDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the bindings as already cleared, which is what the
   * guard in unbind checks.
   */
  private StoreDetailActivity target;

  /**
   * The search root is the decor view, so the activity's layout must already be set with
   * setContentView before this runs; otherwise the required lookups find nothing and throw.
   */
  public StoreDetailActivity_ViewBinding(StoreDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each Butter Knife findRequired call throws when the id is absent or the view has the wrong
   * class, and the error names the field from the description string. The first failure stops
   * binding, so the fields after it stay unset.
   */
  public StoreDetailActivity_ViewBinding(StoreDetailActivity target, View source) {
    this.target = target;

    // Ids come from three R classes: this module, com.ralrarix.motorcheku and com.zenderen.base. Each
    // must be the one the inflated layout actually uses, or the lookup fails.
    target.mNestedView = Utils.findRequiredViewAsType(source, R.id.layout_nested_scroll, "field 'mNestedView'", CompareSelectNestedView.class);
    target.tvName = Utils.findRequiredViewAsType(source, com.ralrarix.motorcheku.R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, com.ralrarix.motorcheku.R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, com.ralrarix.motorcheku.R.id.view_tag, "field 'flowLayout'", FlexboxLayout.class);
    target.ivCover2 = Utils.findRequiredViewAsType(source, com.ralrarix.motorcheku.R.id.iv_cover_2, "field 'ivCover2'", ImageView.class);
    target.ivCover3 = Utils.findRequiredViewAsType(source, com.ralrarix.motorcheku.R.id.iv_cover_3, "field 'ivCover3'", ImageView.class);
    target.ivCover1 = Utils.findRequiredViewAsType(source, com.ralrarix.motorcheku.R.id.iv_cover_1, "field 'ivCover1'", ImageView.class);
    target.tvPhotoNum = Utils.findRequiredViewAsType(source, com.ralrarix.motorcheku.R.id.tv_photo_num, "field 'tvPhotoNum'", TextView.class);
    target.viewPhoto = Utils.findRequiredViewAsType(source, com.ralrarix.motorcheku.R.id.view_photo, "field 'viewPhoto'", RelativeLayout.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, com.ralrarix.motorcheku.R.id.tv_location, "field 'tvLocation'", TextView.class);
    // Bound as a plain View with no type check, as are mLayoutDiscount, mShareView, vLineView and
    // vTabLineView, so any view class under these ids is accepted.
    target.mTextGo = Utils.findRequiredView(source, com.ralrarix.motorcheku.R.id.tv_go, "field 'mTextGo'");
    target.layoutContact = Utils.findRequiredViewAsType(source, R.id.layout_contact, "field 'layoutContact'", FrameLayout.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, com.ralrarix.motorcheku.R.id.tabLayout, "field 'tabLayout'", MPagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, com.ralrarix.motorcheku.R.id.viewPager, "field 'viewPager'", ScrollableViewPager.class);
    target.mLayoutDiscount = Utils.findRequiredView(source, R.id.motor_info_fl_bargain, "field 'mLayoutDiscount'");
    target.agencyActivitySimpleMarqueeView = Utils.findRequiredViewAsType(source, R.id.motor_info_marquee_bargain, "field 'agencyActivitySimpleMarqueeView'", SimpleMarqueeView.class);
    target.mLayoutScore = Utils.findRequiredViewAsType(source, com.ralrarix.motorcheku.R.id.layout_score, "field 'mLayoutScore'", LinearLayout.class);
    target.mTextScore = Utils.findRequiredViewAsType(source, com.ralrarix.motorcheku.R.id.tv_score, "field 'mTextScore'", CondensedTextView.class);
    target.mScoreBarView = Utils.findRequiredViewAsType(source, com.ralrarix.motorcheku.R.id.score_bar, "field 'mScoreBarView'", ScoreBarView.class);
    target.vUsedCarNumberTV = Utils.findRequiredViewAsType(source, com.ralrarix.motorcheku.R.id.tv_cnt, "field 'vUsedCarNumberTV'", TextView.class);
    target.rlSecondHand = Utils.findRequiredViewAsType(source, R.id.agency_header_rl_secondhand, "field 'rlSecondHand'", RelativeLayout.class);
    target.mShareView = Utils.findRequiredView(source, R.id.img_right, "field 'mShareView'");
    target.vTitleTV = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'vTitleTV'", TextView.class);
    target.vBackIV = Utils.findRequiredViewAsType(source, com.zenderen.base.R.id.img_back, "field 'vBackIV'", ImageView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", AutoLooperBanner.class);
    target.vLineView = Utils.findRequiredView(source, R.id.view_line_location, "field 'vLineView'");
    target.vTabLineView = Utils.findRequiredView(source, R.id.tab_line, "field 'vTabLineView'");
  }

  @Override
  public void unbind() {
    // The target is copied into a local before the field is nulled, so the views can still be
    // cleared through it afterwards.
    StoreDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This must null the same set of fields the constructor fills; a field bound there without a
    // matching line here keeps its view reachable from the activity after unbinding.
    target.mNestedView = null;
    target.tvName = null;
    target.tvDistance = null;
    target.flowLayout = null;
    target.ivCover2 = null;
    target.ivCover3 = null;
    target.ivCover1 = null;
    target.tvPhotoNum = null;
    target.viewPhoto = null;
    target.tvLocation = null;
    target.mTextGo = null;
    target.layoutContact = null;
    target.tvDetail = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.mLayoutDiscount = null;
    target.agencyActivitySimpleMarqueeView = null;
    target.mLayoutScore = null;
    target.mTextScore = null;
    target.mScoreBarView = null;
    target.vUsedCarNumberTV = null;
    target.rlSecondHand = null;
    target.mShareView = null;
    target.vTitleTV = null;
    target.vBackIV = null;
    target.mBanner = null;
    target.vLineView = null;
    target.vTabLineView = null;
  }
}
