/*
 * An AppCompatTextView subclass that adds no behaviour of its own to the base class.
 */
package com.ralrarix.motorfans.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Intro text that shows folded to a few lines.
 */
public class SpannableFoldTextView extends AppCompatTextView {

    /**
     * This is the only constructor, the one that layout inflation calls.
     */
    public SpannableFoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
