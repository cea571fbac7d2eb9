/*
 * Subclass of MPagerSlidingTabStrip that adds nothing. Its two constructors pass straight to the
 * base, so it can be built in code or inflated from XML.
 */
package com.ralrarix.motorfans.common.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.milo.ui.pagerslidingtabstrip.MPagerSlidingTabStrip;

/**
 * The app's tab strip for a ViewPager: one tab per page title.
 */
public class MyPagerSlidingTabStrip extends MPagerSlidingTabStrip {
    public MyPagerSlidingTabStrip(Context context) {
        super(context);
    }

    public MyPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
