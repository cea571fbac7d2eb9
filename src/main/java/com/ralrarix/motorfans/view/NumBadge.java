/*
 * Text view under its own type that adds no behaviour to AppCompatTextView and has only the XML
 * inflation constructor.
 */
package com.ralrarix.motorfans.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A small count badge.
 */
public class NumBadge extends AppCompatTextView {

    public NumBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
