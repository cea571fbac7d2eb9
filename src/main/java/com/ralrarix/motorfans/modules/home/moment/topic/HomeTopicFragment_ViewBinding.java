/*
 * Assigns HomeTopicFragment's vPtrFrame and vRecyclerView from the given root view, throwing if
 * either id is missing or has another type. unbind nulls both, and a second call throws. Only a
 * two-argument constructor exists, so the caller must supply the fragment's inflated view as the
 * source.
 */
package com.ralrarix.motorfans.modules.home.moment.topic;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ptr.MtPullToRefreshLayout;

public class HomeTopicFragment_ViewBinding implements Unbinder {
    public HomeTopicFragment target;

    @UiThread
    public HomeTopicFragment_ViewBinding(HomeTopicFragment target, View source) {
        this.target = target;

        target.vPtrFrame = Utils.findRequiredViewAsType(source, R.id.vPtrFrame, "field 'vPtrFrame'", MtPullToRefreshLayout.class);
        target.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.vRecyclerView, "field 'vRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeTopicFragment target = this.target;
        // A null target marks bindings that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling both fields lets the fragment stop holding views from a destroyed layout.
        target.vPtrFrame = null;
        target.vRecyclerView = null;
    }
}
