/*
 * Binds EnergySignActivity's views and wires three click handlers: the back icon, the explain icon
 * and a sign-supplement tap area. Each handler forwards to a method on the activity through a
 * DebouncingOnClickListener, which drops rapid repeat clicks. The binding keeps its own references
 * to the three clickable views so unbind can detach their listeners. unbind may run once; it nulls
 * the seven bound fields, removes the listeners and throws IllegalStateException if called again.
 */
package com.ralrarix.motorfans.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorcheku.R;

public class EnergySignActivity_ViewBinding implements Unbinder {
  private EnergySignActivity target;

  /**
   * These three views are kept here so unbind can clear their listeners, because view_sign_click
   * has no field on the target and mImageBack and mImageExplain are nulled first.
   */
  private View explainView;

  private View backView;

  private View signClickView;

  public EnergySignActivity_ViewBinding(EnergySignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EnergySignActivity_ViewBinding(final EnergySignActivity target, View source) {
    this.target = target;

    View view;
    // One lookup both fills mImageBack, after castView checks it is an ImageView, and receives the
    // click listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mImageBack' and method 'onBackIconClick'");
    target.mImageBack = Utils.castView(view, R.id.iv_back, "field 'mImageBack'", ImageView.class);
    backView = view;
    // The anonymous listener captures target, so the view keeps the activity reachable until
    // unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackIconClick();
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextTitle'", TextView.class);
    // The imported R is com.ralrarix.motorcheku.R, while these ids come from
    // com.ralrarix.motorfans.R; each id must belong to the module whose layout was inflated.
    target.mTextSuppleCardCount = Utils.findRequiredViewAsType(source, com.ralrarix.motorfans.R.id.tv_supple_count, "field 'mTextSuppleCardCount'", TextView.class);
    view = Utils.findRequiredView(source, com.ralrarix.motorfans.R.id.iv_explain, "field 'mImageExplain' and method 'onExplainClick'");
    target.mImageExplain = Utils.castView(view, com.ralrarix.motorfans.R.id.iv_explain, "field 'mImageExplain'", ImageView.class);
    explainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExplainClick();
      }
    });
    target.mImageSupply = Utils.findRequiredViewAsType(source, com.ralrarix.motorfans.R.id.iv_sign_supplement, "field 'mImageSupply'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mToolBackground = Utils.findRequiredView(source, com.ralrarix.motorfans.R.id.view_background, "field 'mToolBackground'");
    // This view is bound only for its click and has no field on the target, so signClickView is
    // the only reference the binding has to it.
    view = Utils.findRequiredView(source, com.ralrarix.motorfans.R.id.view_sign_click, "method 'onSignSupplementClick'");
    signClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignSupplementClick();
      }
    });
  }

  @Override
  public void unbind() {
    EnergySignActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageBack = null;
    target.mTextTitle = null;
    target.mTextSuppleCardCount = null;
    target.mImageExplain = null;
    target.mImageSupply = null;
    target.mRecyclerView = null;
    target.mToolBackground = null;

    // The listeners are removed before the view references are dropped, so the views stop holding
    // listeners that capture the activity.
    backView.setOnClickListener(null);
    backView = null;
    explainView.setOnClickListener(null);
    explainView = null;
    signClickView.setOnClickListener(null);
    signClickView = null;
  }
}
