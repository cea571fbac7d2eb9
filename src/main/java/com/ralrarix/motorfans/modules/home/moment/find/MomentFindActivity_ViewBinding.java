/*
 * Binds MomentFindActivity's views: it looks up vBackIV, vTitleTV and vPublish in the given root
 * and gives vPublish a debouncing listener that calls onPublishClick. unbind releases the fields
 * and the listener, and a second unbind throws.
 */
package com.ralrarix.motorfans.modules.home.moment.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class MomentFindActivity_ViewBinding implements Unbinder {
    public MomentFindActivity target;

    public View publishView;

    @UiThread
    public MomentFindActivity_ViewBinding(MomentFindActivity target) {
        // The single-argument form uses the activity's decor view as the lookup root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MomentFindActivity_ViewBinding(MomentFindActivity target, View source) {
        this.target = target;

        // If the id is absent or the view has another type, the lookup throws, and the quoted text
        // names the field in that error.
        target.vBackIV = Utils.findRequiredViewAsType(source, R.id.vBackIV, "field 'vBackIV'", ImageView.class);
        target.vTitleTV = Utils.findRequiredViewAsType(source, R.id.vTitleTV, "field 'vTitleTV'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.vPublish, "method 'onPublishClick'");
        // The view is kept only so unbind can remove its listener later.
        publishView = view;
        // The debouncing listener ignores a click that arrives too soon after one it has handled,
        // so a double tap does not start the check chain twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPublishClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MomentFindActivity target = this.target;
        // The target field doubles as the bound flag, so a null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vBackIV = null;
        target.vTitleTV = null;

        // Removing the listener drops the anonymous listener that holds the old target.
        publishView.setOnClickListener(null);
        publishView = null;
    }
}
