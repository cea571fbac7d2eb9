/*
 * Binds the views of a short-topic detail screen into the public fields of a
 * ShortTopicDetailActivity2 and later releases them. The constructor looks up each view by
 * resource id under a root view and stores it in the matching field, and unbind() sets every one
 * of those fields back to null. Butter Knife's findRequiredView and findRequiredViewAsType throw
 * when an id is absent or the view has the wrong class, so the layout must contain every listed id
 * before binding. unbind() may run only once per binding, because the target reference is the only
 * record that bindings are still live.
 */
package com.ralrarix.motorfans.group;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorLinkView;
import com.ralrarix.motorfans.common.ui.ScalImageView;
import com.ralrarix.motorfans.common.ui.widget.SpannableFoldTextView;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.CompareSelectNestedView;
import com.ralrarix.motorfans.view.FollowView;
import com.milo.ui.pagerslidingtabstrip.MPagerSlidingTabStrip;

public class ShortTopicDetailActivity2_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It stays non-null from construction until unbind(),
   * which sets it to null so that a later unbind() can detect that the fields were already
   * cleared.
   */
  public ShortTopicDetailActivity2 target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs, or the required lookups fail.
   */
  @UiThread
  public ShortTopicDetailActivity2_ViewBinding(ShortTopicDetailActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Searches under source for each id. The quoted field name is used only to describe the failure,
   * so it does not affect which view is found.
   */
  @UiThread
  public ShortTopicDetailActivity2_ViewBinding(ShortTopicDetailActivity2 target, View source) {
    // Stored before any lookup, so a failure partway through still leaves target set and leaves
    // earlier fields filled.
    this.target = target;

    // Each call both finds the view by id and casts it to the given class. A view with the right
    // id but another type fails here rather than at a later field access.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.tvLogo = Utils.findRequiredViewAsType(source, R.id.tv_logo, "field 'tvLogo'", TextView.class);
    target.layoutHead = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'layoutHead'", RelativeLayout.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", MPagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    // The view under R.id.scrollview must be a CompareSelectNestedView, not any scroll container,
    // or the typed lookup throws.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", CompareSelectNestedView.class);
    target.motorLinkView = Utils.findRequiredViewAsType(source, R.id.motor_linkview, "field 'motorLinkView'", MotorLinkView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.followView = Utils.findRequiredViewAsType(source, R.id.followview, "field 'followView'", FollowView.class);
    target.vTopFollowView = Utils.findRequiredViewAsType(source, R.id.v_top_follow_view, "field 'vTopFollowView'", FollowView.class);
    target.folderTextview = Utils.findRequiredViewAsType(source, R.id.folder_textview, "field 'folderTextview'", SpannableFoldTextView.class);
    target.vhPicGridItemPic1 = Utils.findRequiredViewAsType(source, R.id.vh_pic_grid_item_pic1, "field 'vhPicGridItemPic1'", ScalImageView.class);
    target.itemVideoImgStart = Utils.findRequiredViewAsType(source, R.id.item_video_img_start, "field 'itemVideoImgStart'", ImageView.class);
    target.itemVideoTvCoverDuration = Utils.findRequiredViewAsType(source, R.id.item_video_tv_cover_duration, "field 'itemVideoTvCoverDuration'", TextView.class);
    target.vhPicGridItemPic2 = Utils.findRequiredViewAsType(source, R.id.vh_pic_grid_item_pic2, "field 'vhPicGridItemPic2'", ScalImageView.class);
    target.vhPicGridItemPic3 = Utils.findRequiredViewAsType(source, R.id.vh_pic_grid_item_pic3, "field 'vhPicGridItemPic3'", ScalImageView.class);
    target.vhPicGridItemLlPics = Utils.findRequiredViewAsType(source, R.id.vh_pic_grid_item_ll_pics, "field 'vhPicGridItemLlPics'", LinearLayout.class);
    // The lookup is driven by R.id.vh_pic_sub_item_num alone. The differing spelling of the field
    // name has no effect on which view is bound.
    target.voPicSubItemNum = Utils.findRequiredViewAsType(source, R.id.vh_pic_sub_item_num, "field 'voPicSubItemNum'", TextView.class);
    target.vhPicSubItemLl = Utils.findRequiredViewAsType(source, R.id.vh_pic_sub_item_ll, "field 'vhPicSubItemLl'", LinearLayout.class);
    target.vhPicGridItemPicF = Utils.findRequiredViewAsType(source, R.id.vh_pic_grid_item_picF, "field 'vhPicGridItemPicF'", FrameLayout.class);
    target.imgPublish = Utils.findRequiredViewAsType(source, R.id.img_publish, "field 'imgPublish'", ImageView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.imgTitleIcon = Utils.findRequiredViewAsType(source, R.id.img_title_icon, "field 'imgTitleIcon'", ImageView.class);
    target.tvTitleLogo = Utils.findRequiredViewAsType(source, R.id.tv_title_logo, "field 'tvTitleLogo'", TextView.class);
    target.layoutTitleIcon = Utils.findRequiredViewAsType(source, R.id.layout_title_icon, "field 'layoutTitleIcon'", FrameLayout.class);
    target.imgRight2 = Utils.findRequiredViewAsType(source, R.id.img_right2, "field 'imgRight2'", ImageView.class);
    // Untyped lookup, so any View subclass with this id is accepted.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.vSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.vSwipeRefreshLayout, "field 'vSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.vNewLabelRecyclerView = Utils.findRequiredViewAsType(source, R.id.vNewLabelRecyclerView, "field 'vNewLabelRecyclerView'", RecyclerView.class);
    // The divider is also bound untyped, under R.id.divider_view, which does not share the field's
    // name.
    target.vDividerView = Utils.findRequiredView(source, R.id.divider_view, "field 'vDividerView'");
  }

  /**
   * Copies target into a local before clearing the member, so the fields can still be nulled
   * through the local after this binding forgets the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShortTopicDetailActivity2 target = this.target;
    // A second unbind() finds target already null and throws here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the activity from holding the old view tree after unbind.
    // Any field read after this point yields null.
    target.tvTitle = null;
    target.container = null;
    target.tvLogo = null;
    target.layoutHead = null;
    target.imgHead = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.scrollView = null;
    target.motorLinkView = null;
    target.imgIcon = null;
    target.tvDesc = null;
    target.followView = null;
    target.vTopFollowView = null;
    target.folderTextview = null;
    target.vhPicGridItemPic1 = null;
    target.itemVideoImgStart = null;
    target.itemVideoTvCoverDuration = null;
    target.vhPicGridItemPic2 = null;
    target.vhPicGridItemPic3 = null;
    target.vhPicGridItemLlPics = null;
    target.voPicSubItemNum = null;
    target.vhPicSubItemLl = null;
    target.vhPicGridItemPicF = null;
    target.imgPublish = null;
    target.imgBack = null;
    target.txtTitle = null;
    target.imgTitleIcon = null;
    target.tvTitleLogo = null;
    target.layoutTitleIcon = null;
    target.imgRight2 = null;
    target.line = null;
    target.layoutToolbar = null;
    target.progressBar = null;
    target.vSwipeRefreshLayout = null;
    target.vNewLabelRecyclerView = null;
    target.vDividerView = null;
  }
}
