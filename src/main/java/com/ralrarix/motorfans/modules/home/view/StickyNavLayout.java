/*
 * Holds a header, a tab strip and a pager in one column and takes part in nested scrolling from
 * the pager's content. onFinishInflate finds the three children by id. onMeasure sizes the pager
 * so that the tabs and pager fill the layout once the header is gone. onNestedPreScroll decides
 * whether a vertical scroll moves this layout or is left to the child. scrollTo clamps the offset
 * and reports a ratio to every registered listener. The state they share is the layout's own
 * scrollY, kept between 0 and the header's height.
 */
package com.ralrarix.motorfans.modules.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.ralrarix.motorfans.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical layout of a header (sticky_topview), tabs (sticky_pagertab) and a pager
 * (sticky_viewpager): an upward scroll of the pager's list first scrolls the header away until
 * the tabs stick at the top, a downward one at the list's top brings it back. Listeners get the
 * scroll as a ratio of the ratio view's height (0 to 1).
 */
public class StickyNavLayout extends LinearLayout {
    /**
     * Listeners are called in the order they were added, on every scrollTo.
     */
    private final List<StickyNestedListener> listeners = new ArrayList<>();
    private View topView;
    private View tabView;
    private View pagerView;
    /**
     * Pixel height that the scroll is divided by for the ratio; while it is 0, scrollTo reports a
     * ratio of 1.
     */
    private int ratioViewHeight;

    public interface StickyNestedListener {
        void onScroll(float ratio);
    }

    /**
     * Vertical orientation is set after super, so it overrides any orientation given in XML.
     */
    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // All three children must be in the inflated layout, since onMeasure, onNestedPreScroll
        // and scrollTo use them without null checks.
        topView = findViewById(R.id.sticky_topview);
        tabView = findViewById(R.id.sticky_pagertab);
        pagerView = findViewById(R.id.sticky_viewpager);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The pager fills what the tabs leave once the header is scrolled away.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The first pass gives the measured heights. Setting the pager's height to the layout
        // minus the tabs makes the pager fill the screen with the tabs once the header is scrolled
        // off. For example, an 800 px layout with 100 px tabs gives a 700 px pager.
        pagerView.getLayoutParams().height = Math.max(0, getMeasuredHeight() - tabView.getMeasuredHeight());
        // Measures again so the new pager height takes effect in this same pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Height in dp over which the scroll ratio goes from 0 to 1. */
    public void setRatioViewHeight(int dp) {
        // Converts dp to pixels and truncates, so 100 dp at density 2.75 gives 275 px.
        ratioViewHeight = (int) (dp * getResources().getDisplayMetrics().density);
    }

    public void addStickyNestedListener(StickyNestedListener listener) {
        listeners.add(listener);
    }

    /** True while the header is fully shown (nothing scrolled). */
    public boolean isSuckedTop() {
        // Despite the name, this is true at offset 0, with the header fully shown.
        return getScrollY() == 0;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes) {
        // Accepts any nested scroll that has a vertical part, so vertical motion is offered to
        // onNestedPreScroll first.
        return (axes & SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed) {
        // A positive dy moves content upward, and this layout takes it while any of the header is
        // still showing.
        boolean hide = dy > 0 && getScrollY() < topView.getHeight();
        // A downward scroll brings the header back only when the child list is already at its top
        // and can scroll no further up.
        boolean show = dy < 0 && getScrollY() > 0 && !target.canScrollVertically(-1);
        if (hide || show) {
            int before = getScrollY();
            scrollTo(0, before + dy);
            // Reports only what this layout really scrolled, so the child gets the rest. With a
            // 300 px header, scrollY 280 and dy 50, scrollTo stops at 300: consumed is 20 and the
            // list scrolls the other 30.
            consumed[1] = getScrollY() - before;
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Clamps every scroll, including ones not from nested scrolling, to between 0 and the
        // header's height.
        super.scrollTo(x, Math.max(0, Math.min(y, topView.getHeight())));
        // For example, with ratioViewHeight 200 px, scrollY 50 gives 0.25 and scrollY 260 gives 1,
        // because of the cap.
        float ratio = ratioViewHeight > 0 ? Math.min(1f, getScrollY() / (float) ratioViewHeight) : 1f;
        for (StickyNestedListener listener : listeners) {
            listener.onScroll(ratio);
        }
    }
}
