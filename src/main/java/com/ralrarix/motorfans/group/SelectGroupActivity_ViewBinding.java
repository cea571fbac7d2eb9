/*
 * Connects a SelectGroupActivity to the views of its inflated layout and takes those links apart
 * again later. The constructor looks up the search box, the RecyclerView and the toolbar back
 * button, and stores them in the activity or in this object. It also sets a click listener on the
 * back button. unbind reverses all of this once; the stored activity reference shows whether
 * bindings are still live.
 */
package com.ralrarix.motorfans.group;

import listeners.BackClickListener;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class SelectGroupActivity_ViewBinding implements Unbinder {
    public SelectGroupActivity activity;
    public View backView;

    @UiThread
    public SelectGroupActivity_ViewBinding(SelectGroupActivity target) {
        // With no source view given, the window's decor view is used, so the whole activity layout
        // is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectGroupActivity_ViewBinding(final SelectGroupActivity target, View source) {
        this.activity = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // quoted text names the field in that error.
        target.mEditGroup = Utils.findRequiredViewAsType(source, R.id.edit_group, "field 'mEditGroup'", EditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
        backView = view;
        // The listener gets both this binding and the activity, so a back tap can reach the
        // activity's back handling.
        view.setOnClickListener(new BackClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectGroupActivity target = this.activity;
        // A null activity means unbind has already run, so a second call fails instead of quietly
        // doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        target.mEditGroup = null;
        target.mRecyclerView = null;

        // The listener is removed before the view reference is dropped, so the back view no longer
        // holds the binding or the activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
