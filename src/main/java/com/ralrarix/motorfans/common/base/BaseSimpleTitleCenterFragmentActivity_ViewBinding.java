/*
 * Binds the title bar of BaseSimpleTitleCenterFragmentActivity. It writes the right-text and title
 * TextViews into the activity's fields and attaches click listeners to the right text and the back
 * view. Each listener is built with this binding and the activity. unbind reverses all of this and
 * may run only once: it clears the activity reference first, so a second call throws
 * IllegalStateException.
 */
package com.ralrarix.motorfans.common.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

import listeners.RightClickListener;
import listeners.BackClickListener;

/**
 *
 * 简单标题居中的Fragment 页面容器页的视图绑定
 */
public class BaseSimpleTitleCenterFragmentActivity_ViewBinding implements Unbinder {

    public BaseSimpleTitleCenterFragmentActivity activity;

    public View rightTextView;
    public View backView;

    @UiThread
    public BaseSimpleTitleCenterFragmentActivity_ViewBinding(BaseSimpleTitleCenterFragmentActivity activity) {
        // Searches the whole window's decor view, so the activity's content must already be set
        // when this runs.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public BaseSimpleTitleCenterFragmentActivity_ViewBinding(BaseSimpleTitleCenterFragmentActivity activity, View source) {
        this.activity = activity;

        // The required lookup fails if the id is absent, and its message names the field and
        // method that need it. The same view serves both the mRightTV field and the right-click
        // listener.
        View view = Utils.findRequiredView(source, R.id.tv_right, "field 'mRightTV' and method 'onRightClick'");
        activity.mRightTV = Utils.castView(view, R.id.tv_right, "field 'mRightTV'", TextView.class);
        // The view is kept so unbind can detach its listener later.
        rightTextView = view;
        view.setOnClickListener(new RightClickListener(this, activity));
        activity.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);

        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
        this.backView = view;
        view.setOnClickListener(new BackClickListener(this, activity));
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseSimpleTitleCenterFragmentActivity target = this.activity;
        // A null activity means unbind already ran, and this check is how a repeat call is
        // detected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;


        target.mRightTV = null;
        target.mTvTitle = null;


        // Clearing the listeners drops their references to this binding and the activity.
        rightTextView.setOnClickListener(null);
        rightTextView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
