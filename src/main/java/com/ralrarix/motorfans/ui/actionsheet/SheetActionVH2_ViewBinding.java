/*
 * Binds a SheetActionVH2 holder to its item view by storing the button found by id in its
 * btnAction field; unbind clears that field and the held holder, and after that it cannot run
 * again.
 */
package com.ralrarix.motorfans.ui.actionsheet;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.ralrarix.motorfans.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SheetActionVH2_ViewBinding implements Unbinder {
    public SheetActionVH2 target;

    @UiThread
    public SheetActionVH2_ViewBinding(SheetActionVH2 target, View source) {
        this.target = target;
        target.btnAction = Utils.findRequiredViewAsType(source, R.id.btn_action, "field 'btnAction'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SheetActionVH2 target = this.target;
        if (target != null) {
            this.target = null;
            target.btnAction = null;
            return;
        }
        // A repeat unbind ends up here, because the first call set the target to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
