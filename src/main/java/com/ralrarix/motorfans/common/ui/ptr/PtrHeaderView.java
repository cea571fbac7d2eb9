/*
 * Classic library header used by the list screens, with no changes.
 */
package com.ralrarix.motorfans.common.ui.ptr;

import android.content.Context;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;

/**
 * Pull-to-refresh header of the list screens.
 */
public class PtrHeaderView extends PtrClassicDefaultHeader {
    public PtrHeaderView(Context context) {
        super(context);
    }
}
