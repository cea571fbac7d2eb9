/*
 * Stops touches from reaching the children, so the frame's own listener handles every tap.
 */
package com.ralrarix.motorfans.ui.framework;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A frame that takes every touch itself, so a tap anywhere on it reaches its own click listener.
 */
public class InterceptTouchFrameLayout extends FrameLayout {

    public InterceptTouchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting every event, including the down event, means the children never receive
        // touches.
        return true;
    }
}
