/*
 * A base subscriber for one page of a list. It stores the page number and a retry listener.
 * onSuccess calls onAlwaysEmpty when the first page is null or an empty Collection. onFailure runs
 * the base handling, then passes the stored listener to dispatchRetryListener. Both hooks are
 * empty, for subclasses to fill.
 */
package com.ralrarix.motorfans.http;

import androidx.annotation.Nullable;

import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RetrofitSubscriber2;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;

import java.util.Collection;

/**
 * Subscriber of one page of a list: an empty first page is "always empty", a failure hands the
 * retry to dispatchRetryListener.
 */
public abstract class PaginationRetrofitSubscriber3<T> extends RetrofitSubscriber2<T> {
    public final int page;
    private final OnRetryClickListener onRetryClickListener;

    public PaginationRetrofitSubscriber3(int page, OnRetryClickListener onRetryClickListener) {
        this.page = page;
        this.onRetryClickListener = onRetryClickListener;
    }

    public boolean isFirstPage() {
        // Pages 0 and 1, and any lower page, count as the first page.
        return page <= 1;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(@Nullable T data) {
        // Page 1 with an empty list calls onAlwaysEmpty, while an empty page 2 does nothing. Data
        // that is not a Collection counts as empty only when null.
        if (isFirstPage() && (data == null || data instanceof Collection && ((Collection<?>) data).isEmpty())) {
            onAlwaysEmpty();
        }
    }

    @Override
    public void onFailure(RetrofitException e) {
        super.onFailure(e);
        // The listener given to the constructor goes to the hook, which may be null.
        dispatchRetryListener(onRetryClickListener);
    }

    public void onAlwaysEmpty() {
    }

    public void dispatchRetryListener(OnRetryClickListener onRetryClickListener) {
    }
}
