/*
 * The app's pull-to-refresh frame built on the library's classic frame layout. setTriggerMode is
 * the only addition and maps a numeric mode onto the library's pull-to-refresh switch.
 */
package com.ralrarix.motorfans.common.ui.ptr;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * The app's pull-to-refresh frame, with the classic header; the header slides open and shut in the
 * library's times, so after a refresh the content is back at the top.
 */
public class MtPullToRefreshLayout extends PtrClassicFrameLayout {

    public MtPullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 1: refresh starts while pulling past the header; 2: when the pull is released there. */
    public void setTriggerMode(int mode) {
        // Any mode other than 1, including 2, gives refresh on release.
        setPullToRefresh(mode == 1);
    }
}
