package com.ralrarix.motorfans.view.nestedscroll;

import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Helpers that report whether a scrollable view is at its top. A null view, or one with no
 * children, counts as at the top.
 */
public class AttachUtil {


    /**
     * @return true 如果没有child，或第一个child顶部不小于0
     */
    public static boolean isAdapterViewAttach(AbsListView listView) {
        if (listView == null || listView.getChildCount() <= 0) {
            return true;
        } else {
            return listView.getChildAt(0).getTop() >= 0;
        }
    }
    public static boolean isNestedScrollViewAttach(NestedScrollView scrollView) {
        if (scrollView == null || scrollView.getScrollY() <= 0) {
            return true;
        } else {
            return false;
        }
    }
    public static boolean isScrollViewAttach(ScrollView scrollView) {
        if (scrollView == null || scrollView.getScrollY() <= 0) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Only the first child's top edge is checked, so a top padding or item decoration still counts
     * as at the top.
     */
    public static boolean isRecyclerViewAttach(RecyclerView recyclerView) {
        if (recyclerView == null || recyclerView.getChildCount() <= 0) {
            //child数量少于等于0
            return true;
        } else {
            return recyclerView.getChildAt(0).getTop() >= 0;
        }
    }
    /**
     * Checks the first child's decorated top rather than its top edge, so its top item decoration
     * must be in view too.
     */
    public static boolean isRecyclerViewAttach2(RecyclerView recyclerView) {
        if (recyclerView == null || recyclerView.getChildCount() <= 0) {
            //child数量少于等于0
            return true;
        } else {
            View child = recyclerView.getChildAt(0);

            int top = recyclerView.getLayoutManager().getDecoratedTop(child);
            // 第一个child的装饰顶部不小于0时视为贴顶
            return top >= 0;
        }
    }

    /**
     * The view must not be null. Returns true when it cannot scroll further downward.
     */
    public static boolean isRecyclerViewReachEnd(RecyclerView recyclerView) {
        return !recyclerView.canScrollVertically(1);
    }

    public static boolean isWebViewAttach(WebView webView) {
        if (webView == null || webView.getScrollY() <= 0) {
            return true;
        } else {
            return false;
        }
    }
}
