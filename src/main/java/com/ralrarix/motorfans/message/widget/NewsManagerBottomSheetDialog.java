/*
 * Adds nothing to the Material BottomSheetDialog beyond a constructor that takes only a Context.
 */
package com.ralrarix.motorfans.message.widget;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The bottom sheet of the message centre's manage actions.
 */
public class NewsManagerBottomSheetDialog extends BottomSheetDialog {
    public NewsManagerBottomSheetDialog(Context context) {
        super(context);
    }
}
