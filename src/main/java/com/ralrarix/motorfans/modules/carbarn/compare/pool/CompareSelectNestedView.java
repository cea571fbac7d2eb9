package com.ralrarix.motorfans.modules.carbarn.compare.pool;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * Scrolling page body whose scroll position its listener follows.
 */
public class CompareSelectNestedView extends NestedScrollView {

    public CompareSelectNestedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
