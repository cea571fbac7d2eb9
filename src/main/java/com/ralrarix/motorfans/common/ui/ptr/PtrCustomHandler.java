/*
 * Abstract pull handler that allows a pull only when the content is scrolled to its top.
 * Subclasses still supply onRefreshBegin from PtrHandler.
 */
package com.ralrarix.motorfans.common.ui.ptr;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * A pull handler that lets the content be pulled down only when it is scrolled to its top.
 */
public abstract class PtrCustomHandler implements PtrHandler {

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
