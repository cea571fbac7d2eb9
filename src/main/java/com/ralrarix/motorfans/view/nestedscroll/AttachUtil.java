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
     * Uses the layout manager's decorated top rather than zero, so the result depends on the first
     * child's top decoration inset.
     */
    public static boolean isRecyclerViewAttach2(RecyclerView recyclerView) {
        if (recyclerView == null || recyclerView.getChildCount() <= 0) {
            //child数量少于等于0
            return true;
        } else {
            boolean result = false;
            View child = recyclerView.getChildAt(0);

            int top = recyclerView.getLayoutManager().getDecoratedTop(child);
            // 第一个child顶部大于其装饰顶部时视为贴顶
            result = child.getTop() > top;
            return result;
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
