/*
 * Text view that always draws in the condensed sans-serif family at normal weight, set in its
 * constructor.
 */
package com.ralrarix.motorfans.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView in the condensed face, for numbers.
 */
public class CondensedTextView extends AppCompatTextView {

    public CondensedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super, so it replaces any typeface the layout attributes gave.
        setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));
    }
}
