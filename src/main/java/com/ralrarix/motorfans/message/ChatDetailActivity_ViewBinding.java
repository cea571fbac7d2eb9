/*
 * Binds the chat screen's back and more views to click listeners that forward to the activity, and
 * undoes the binding once. The constructor looks up both required views under a root view and
 * attaches a ChatBackClickListener and a ChatMoreClickListener, each given this binding and the
 * target. unbind clears the target first, then detaches both listeners and drops the views.
 */
package com.ralrarix.motorfans.message;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

import chatpage.ChatBackClickListener;
import chatpage.ChatMoreClickListener;

/**
 * Binds the title bar's two click targets, both routed to ChatDetailActivity.onViewClick.
 */
public class ChatDetailActivity_ViewBinding implements Unbinder {
  /**
   * Public and set to null by unbind; a null target is how a second unbind call is detected.
   */
  public ChatDetailActivity target;

  public View backView;

  public View moreFunctionView;

  @UiThread
  public ChatDetailActivity_ViewBinding(ChatDetailActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatDetailActivity_ViewBinding(final ChatDetailActivity target, View source) {
    this.target = target;

    // The description string is only used in the error message when the view is missing.
    backView = Utils.findRequiredView(source, R.id.mBack, "method 'onViewClick'");
    // findRequiredView throws when the id is not found, so a listener is only ever set on a view
    // that exists.
    backView.setOnClickListener(new ChatBackClickListener(this, target));
    moreFunctionView = Utils.findRequiredView(source, R.id.mMoreFunction, "method 'onViewClick'");
    moreFunctionView.setOnClickListener(new ChatMoreClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatDetailActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Listeners are detached before the view references are dropped, so the views no longer hold
    // them.
    backView.setOnClickListener(null);
    backView = null;
    moreFunctionView.setOnClickListener(null);
    moreFunctionView = null;
  }
}
