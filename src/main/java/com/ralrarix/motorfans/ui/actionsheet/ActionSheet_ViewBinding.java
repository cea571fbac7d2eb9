/*
 * Binds an ActionSheet to its layout: the constructor finds the RecyclerView and Button by id
 * inside the given view and writes them into the sheet's fields, and unbind clears those fields
 * and the held sheet reference. Each instance binds one view, and unbind may run only once.
 */
package com.ralrarix.motorfans.ui.actionsheet;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrarix.motorfans.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ActionSheet_ViewBinding implements Unbinder {
    public ActionSheet actionSheet;

    @UiThread
    public ActionSheet_ViewBinding(ActionSheet actionSheet, View view) {
        this.actionSheet = actionSheet;
        actionSheet.actionSheetRvActions = Utils.findRequiredViewAsType(view, R.id.action_sheet_rv_actions, "field 'actionSheetRvActions'", RecyclerView.class);
        actionSheet.btnBroken = Utils.findRequiredViewAsType(view, R.id.btn_broken, "field 'btnBroken'", Button.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        ActionSheet actionSheet = this.actionSheet;
        if (actionSheet != null) {
            this.actionSheet = null;
            actionSheet.actionSheetRvActions = null;
            actionSheet.btnBroken = null;
            return;
        }
        // A second unbind ends up here, because the first call already set the held sheet to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
