/*
 * Binds the fragment's RecyclerView and SwipeRefreshLayout from source by id, failing with an
 * exception if either is missing or of another class, and nulls both in unbind.
 */
package com.ralrarix.motorfans.modules.home.recommend;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class IndexMainFragment_ViewBinding implements Unbinder {
    public IndexMainFragment target;

    @UiThread
    public IndexMainFragment_ViewBinding(IndexMainFragment target, View source) {
        this.target = target;

        target.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.index_main_recyclerview, "field 'vRecyclerView'", RecyclerView.class);
        target.vSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.vSwipeRefreshLayout, "field 'vSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IndexMainFragment target = this.target;
        // Only one unbind is allowed; the second throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vRecyclerView = null;
        target.vSwipeRefreshLayout = null;
    }
}
