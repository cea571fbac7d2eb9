/*
 * Binds the views of one MotorStoreVH2 row into its fields: logo and agency name, location and
 * distance, phone and ask-price controls, special and weekly rank labels, two score layouts with
 * their ScoreBarView bars, and author badges. Every lookup is required, so the row view passed in
 * must hold each id with a matching type or construction throws. No listeners are attached here,
 * so unbind() only nulls the fields and refuses a second call.
 */
package com.ralrarix.motorfans.cars.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.ui.widget.score.ScoreBarView;

public class MotorStoreVH2_ViewBinding implements Unbinder {
  /**
   * The holder being bound; unbind() nulls it so that a repeated unbind() can be detected.
   */
  private MotorStoreVH2 target;

  public MotorStoreVH2_ViewBinding(MotorStoreVH2 target, View source) {
    this.target = target;

    target.mImageLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mImageLogo'", ImageView.class);
    target.tvRecommendOther = Utils.findRequiredViewAsType(source, R.id.tv_recommend_other, "field 'tvRecommendOther'", TextView.class);
    target.tvAgencyName = Utils.findRequiredViewAsType(source, R.id.tv_agency_name, "field 'tvAgencyName'", TextView.class);
    target.flexboxLayout = Utils.findRequiredViewAsType(source, R.id.flexboxLayout, "field 'flexboxLayout'", FlexboxLayout.class);
    // tv_location and tv_distance resolve through com.ralrarix.motorcheku.R, the rest through
    // com.ralrarix.motorfans.R. Moving these ids between modules means updating these two lines.
    target.tvLocation = Utils.findRequiredViewAsType(source, com.ralrarix.motorcheku.R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, com.ralrarix.motorcheku.R.id.tv_distance, "field 'tvDistance'", TextView.class);
    // The id tv_phone is bound as a plain View, so any view type there is accepted, unlike the
    // typed lookups around it.
    target.layoutPhone = Utils.findRequiredView(source, R.id.tv_phone, "field 'layoutPhone'");
    target.mTextAskPrice = Utils.findRequiredViewAsType(source, R.id.tv_ask_price, "field 'mTextAskPrice'", TextView.class);
    target.vTrailTV = Utils.findRequiredViewAsType(source, R.id.tv_trail, "field 'vTrailTV'", TextView.class);
    target.vSpecialLL = Utils.findRequiredViewAsType(source, R.id.ll_special, "field 'vSpecialLL'", LinearLayout.class);
    target.vSpecialTV = Utils.findRequiredViewAsType(source, R.id.tv_special, "field 'vSpecialTV'", TextView.class);
    // The field name differs from its id, tv_recommend; search the layout by the id when changing
    // this view.
    target.tvAdView = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvAdView'", TextView.class);
    // space_distance is also untyped, so it may be any View.
    target.vDistanceSpaceView = Utils.findRequiredView(source, R.id.space_distance, "field 'vDistanceSpaceView'");
    // Both ll_score_1 and ll_score_2 are required, so the row layout must contain the two score
    // layouts at once.
    target.vScoreStyle1 = Utils.findRequiredViewAsType(source, R.id.ll_score_1, "field 'vScoreStyle1'", LinearLayout.class);
    target.vScoreStyle2 = Utils.findRequiredViewAsType(source, R.id.ll_score_2, "field 'vScoreStyle2'", LinearLayout.class);
    target.vWeekRankLL = Utils.findRequiredViewAsType(source, R.id.ll_week_rank, "field 'vWeekRankLL'", LinearLayout.class);
    target.vWeekRankTV = Utils.findRequiredViewAsType(source, R.id.tv_week_rank, "field 'vWeekRankTV'", TextView.class);
    target.vScoreRightTV = Utils.findRequiredViewAsType(source, R.id.tv_score_right, "field 'vScoreRightTV'", TextView.class);
    target.vRightScoreBarView = Utils.findRequiredViewAsType(source, R.id.view_score_right, "field 'vRightScoreBarView'", ScoreBarView.class);
    target.vScoreCenterTV = Utils.findRequiredViewAsType(source, R.id.tv_score_center, "field 'vScoreCenterTV'", TextView.class);
    target.vCenterScoreBarView = Utils.findRequiredViewAsType(source, R.id.view_score_center, "field 'vCenterScoreBarView'", ScoreBarView.class);
    target.vCenterInfoLL = Utils.findRequiredViewAsType(source, R.id.ll_center_info, "field 'vCenterInfoLL'", LinearLayout.class);
    // tv_author is checked as an ImageView, so the layout needs an ImageView or a subclass at that
    // id.
    target.vAuthorTV = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'vAuthorTV'", ImageView.class);
    target.vHaloAuthorIV = Utils.findRequiredViewAsType(source, R.id.iv_halo_author, "field 'vHaloAuthorIV'", ImageView.class);
    // ll_bottom_sale_info is stored under vTelAndAskLL, another case where the id and the field
    // name differ.
    target.vTelAndAskLL = Utils.findRequiredViewAsType(source, R.id.ll_bottom_sale_info, "field 'vTelAndAskLL'", LinearLayout.class);
    target.vAskPriceSingleTV = Utils.findRequiredViewAsType(source, R.id.tv_ask_price_single, "field 'vAskPriceSingleTV'", TextView.class);
    target.vNoCarTV = Utils.findRequiredViewAsType(source, R.id.tv_no_car, "field 'vNoCarTV'", TextView.class);
  }

  @Override
  public void unbind() {
    MotorStoreVH2 target = this.target;
    // Throws on a second unbind() because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is cleared so that the holder drops its references to the row's views.
    target.mImageLogo = null;
    target.tvRecommendOther = null;
    target.tvAgencyName = null;
    target.flexboxLayout = null;
    target.tvLocation = null;
    target.tvDistance = null;
    target.layoutPhone = null;
    target.mTextAskPrice = null;
    target.vTrailTV = null;
    target.vSpecialLL = null;
    target.vSpecialTV = null;
    target.tvAdView = null;
    target.vDistanceSpaceView = null;
    target.vScoreStyle1 = null;
    target.vScoreStyle2 = null;
    target.vWeekRankLL = null;
    target.vWeekRankTV = null;
    target.vScoreRightTV = null;
    target.vRightScoreBarView = null;
    target.vScoreCenterTV = null;
    target.vCenterScoreBarView = null;
    target.vCenterInfoLL = null;
    target.vAuthorTV = null;
    target.vHaloAuthorIV = null;
    target.vTelAndAskLL = null;
    target.vAskPriceSingleTV = null;
    target.vNoCarTV = null;
  }
}
