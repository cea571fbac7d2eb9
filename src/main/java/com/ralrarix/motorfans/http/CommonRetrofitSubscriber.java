/*
 * A concrete RetrofitSubscriber2 with an empty onSuccess, so callers can override only the
 * callbacks they need.
 */
package com.ralrarix.motorfans.http;

import com.zenderen.android.http.RetrofitSubscriber2;

/**
 * The app's subscriber of Result replies: callers override only what they need.
 */
public class CommonRetrofitSubscriber<T> extends RetrofitSubscriber2<T> {
    @Override
    public void onSuccess(T data) {
    }
}
