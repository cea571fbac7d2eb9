/*
 * Binds views and click handling for HomeBottomView in the pattern ButterKnife uses. The
 * constructor finds each required view under the source view, assigns the typed views to the
 * target's fields, and gives each of the five tab containers its own listener object built from
 * this binding and the target. It keeps those containers so that unbind can detach their
 * listeners, and it clears the target's fields and its own. After unbind the binding cannot be
 * reused.
 */
package com.ralrarix.motorfans.common.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

import mb.CarTabClickListener;
import mb.CenterTabClickListener;
import mb.HomeTabClickListener;
import mb.NewTabClickListener;
import mb.StoreTabClickListener;

public class HomeBottomView_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null is how a second unbind is detected.
     */
    public HomeBottomView target;

    /**
     * Kept only so that unbind can reach these views and remove their listeners.
     */
    public View viewTabHome;
    public View viewTabMotorCircle;
    public View viewTabMy;
    public View viewTabNewRequest;
    public View viewTabStore;

    @UiThread
    public HomeBottomView_ViewBinding(HomeBottomView target) {
        // The single-argument form searches for the views inside the target itself.
        this(target, target);
    }

    @UiThread
    public HomeBottomView_ViewBinding(final HomeBottomView target, View source) {
        this.target = target;

        View view;
        // A required lookup fails with the given description if the id is absent or has the wrong
        // type, so a bound field is never left null.
        target.vCenterIV = Utils.findRequiredViewAsType(source, R.id.v_gif_center, "field 'vCenterIV'", ImageView.class);
        target.vStoreNewIV = Utils.findRequiredViewAsType(source, R.id.v_store_new, "field 'vStoreNewIV'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tab_home, "method 'onTabClick'");
        viewTabHome = view;
        view.setOnClickListener(new HomeTabClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tab_motor_circle, "method 'onTabClick'");
        viewTabMotorCircle = view;
        view.setOnClickListener(new CarTabClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tab_my, "method 'onTabClick'");
        viewTabMy = view;
        view.setOnClickListener(new NewTabClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tab_new_request, "method 'onTabClick'");
        viewTabNewRequest = view;
        view.setOnClickListener(new CenterTabClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.v_tab_store, "method 'onTabClick'");
        viewTabStore = view;
        view.setOnClickListener(new StoreTabClickListener(this, target));
        // Because every lookup is required, all four views are present and the list keeps the
        // order of the ids, positions 0 to 3.
        target.imageViews = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.v_tab_img_home, "field 'imageViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.v_tab_img_motor_circle, "field 'imageViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.v_tab_img_my, "field 'imageViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.v_tab_img_new_request, "field 'imageViews'", ImageView.class));
        target.textViews = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.v_tab_txt_home, "field 'textViews'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.v_tab_txt_motor_circle, "field 'textViews'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.v_tab_txt_my, "field 'textViews'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.v_tab_txt_new_request, "field 'textViews'", TextView.class));
    }

    @CallSuper
    @Override
    public void unbind() {
        HomeBottomView target = this.target;
        // A second unbind fails here instead of clearing fields that are already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped first, so this binding holds nothing even while the rest
        // of the clearing runs.
        this.target = null;

        target.vCenterIV = null;
        target.vStoreNewIV = null;
        target.imageViews = null;
        target.textViews = null;

        // Removing the listeners stops the views from keeping this binding and the target
        // reachable through the listener objects.
        viewTabHome.setOnClickListener(null);
        viewTabHome = null;
        viewTabMotorCircle.setOnClickListener(null);
        viewTabMotorCircle = null;
        viewTabMy.setOnClickListener(null);
        viewTabMy = null;
        viewTabNewRequest.setOnClickListener(null);
        viewTabNewRequest = null;
        viewTabStore.setOnClickListener(null);
        viewTabStore = null;
    }
}
