/*
 * Looks up the five NearByVH2 views in source by id, assigns them to the holder's public fields,
 * and clears them again in unbind.
 */
package com.ralrarix.motorfans.modules.home.moment.topic.vh;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.modules.home.moment.topic.widget.NearByUserView;
import com.ralrarix.motorfans.ui.framework.InterceptTouchFrameLayout;

public class NearByVH2_ViewBinding implements Unbinder {
    public NearByVH2 target;

    @UiThread
    public NearByVH2_ViewBinding(NearByVH2 target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing, naming the field in the message; the AsType
        // variants also check the view's class.
        target.vNearUserNumsTV = Utils.findRequiredViewAsType(source, R.id.vNearUserNumsTV, "field 'vNearUserNumsTV'", TextView.class);
        target.findView = Utils.findRequiredView(source, R.id.nearby_find_view, "field 'findView'");
        target.newMomentView = Utils.findRequiredView(source, R.id.nearby_moment_view, "field 'newMomentView'");
        target.nearByView = Utils.findRequiredViewAsType(source, R.id.nearby_near_by_view, "field 'nearByView'", InterceptTouchFrameLayout.class);
        target.vNearByUserView = Utils.findRequiredViewAsType(source, R.id.vNearByUserView, "field 'vNearByUserView'", NearByUserView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NearByVH2 target = this.target;
        // A second unbind throws. target is cleared before the fields are nulled, so the binding
        // drops its reference to the holder and the holder drops its views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vNearUserNumsTV = null;
        target.findView = null;
        target.newMomentView = null;
        target.nearByView = null;
        target.vNearByUserView = null;
    }
}
