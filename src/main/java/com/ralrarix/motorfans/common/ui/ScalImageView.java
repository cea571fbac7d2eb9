/*
 * AppCompatImageView with only the XML constructor, so it can be inflated from a layout but not
 * built from a context alone.
 */
package com.ralrarix.motorfans.common.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image cell of a picture grid.
 */
public class ScalImageView extends AppCompatImageView {

    public ScalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
