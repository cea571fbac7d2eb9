/*
 * Attaches the detail screen's view fields on DetailViewBusiness to views found under a source
 * root, and detaches them again in unbind. Most lookups are required and fail fast when the id is
 * absent or the view has another type. The two optional lookups leave their field null instead, so
 * code using simpleAuthorBarView or layoutContent must allow for null. The binding holds its
 * target only until unbind, which nulls every field the constructor set and refuses a second call.
 */
package com.ralrarix.motorfans.modules.detail.mvp.viewimpl;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.modules.detail.view.DetailToolbar;
import com.ralrarix.motorfans.ui.widget.rv.sticky.FakeStickyHeaderContainer;
import com.ralrarix.mtvideo.MTVideoView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class DetailViewBusiness_ViewBinding implements Unbinder {
  public DetailViewBusiness target;

  @UiThread
  public DetailViewBusiness_ViewBinding(DetailViewBusiness target, View source) {
    // Stored so that unbind can reach the same object; unbind clears it, so the binding no longer
    // holds the screen.
    this.target = target;

    target.editComment = Utils.findRequiredViewAsType(source, R.id.edit_comment, "field 'editComment'", EditText.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.commit_comment, "field 'tvCommit'", TextView.class);
    target.layoutInputComment = Utils.findRequiredViewAsType(source, R.id.input_comment, "field 'layoutInputComment'", LinearLayout.class);
    target.layoutBottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'layoutBottomBar'", RelativeLayout.class);
    target.tvStar = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tvStar'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.tvPraise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'tvPraise'", TextView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment_hint, "field 'tvComment'", TextView.class);
    // Optional lookup: a layout without R.id.v_simpleAuthorBar leaves this field null instead of
    // throwing.
    target.simpleAuthorBarView = Utils.findOptionalViewAsType(source, R.id.v_simpleAuthorBar, "field 'simpleAuthorBarView'", SimpleAuthorBarView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", DetailToolbar.class);
    // Also optional, so layoutContent is null when the inflated layout has no R.id.frameLayout.
    target.layoutContent = Utils.findOptionalViewAsType(source, R.id.frameLayout, "field 'layoutContent'", FrameLayout.class);
    target.commentsHeaderContainer = Utils.findRequiredViewAsType(source, R.id.comments_header_container, "field 'commentsHeaderContainer'", FakeStickyHeaderContainer.class);
    // Looked up without a type check, so the field receives a plain View whatever its concrete
    // class.
    target.commentsHeaderView = Utils.findRequiredView(source, R.id.comments_header_view, "field 'commentsHeaderView'");
    target.slidingUpPanelLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'slidingUpPanelLayout'", SlidingUpPanelLayout.class);
    target.rvComments = Utils.findRequiredViewAsType(source, R.id.rv_comments, "field 'rvComments'", RecyclerView.class);
    target.rlFullVideoContainer = Utils.findRequiredViewAsType(source, R.id.rl_full_video_container, "field 'rlFullVideoContainer'", RelativeLayout.class);
    target.mtVideoView = Utils.findRequiredViewAsType(source, R.id.mtVideoView, "field 'mtVideoView'", MTVideoView.class);
    target.flBar2 = Utils.findRequiredViewAsType(source, R.id.flBar2, "field 'flBar2'", FrameLayout.class);
    target.imgBack2 = Utils.findRequiredViewAsType(source, R.id.imgBack2, "field 'imgBack2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local first, so the field can be cleared before the views are released.
    DetailViewBusiness target = this.target;
    // Guards against a double unbind: the first call nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here, the optional ones included, so the screen
    // object stops referencing the view tree.
    target.editComment = null;
    target.tvCommit = null;
    target.layoutInputComment = null;
    target.layoutBottomBar = null;
    target.tvStar = null;
    target.recyclerView = null;
    target.tvShare = null;
    target.tvPraise = null;
    target.tvCommentCount = null;
    target.tvComment = null;
    target.simpleAuthorBarView = null;
    target.toolbar = null;
    target.layoutContent = null;
    target.commentsHeaderContainer = null;
    target.commentsHeaderView = null;
    target.slidingUpPanelLayout = null;
    target.rvComments = null;
    target.rlFullVideoContainer = null;
    target.mtVideoView = null;
    target.flBar2 = null;
    target.imgBack2 = null;
  }
}
