/*
 * RxJava subscriber base that forwards each item to onData and turns errors into a toast showing a
 * RetrofitException's own message, or otherwise a fixed network-error text.
 */
package com.zenderen.android.http;

import androidx.annotation.Nullable;

import com.zenderen.android.util.OrangeToast;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Takes each item of a request as data; a failure is shown as a toast.
 */
public abstract class DefaultConsumer<T> extends DisposableSubscriber<T> {
    public abstract void onData(@Nullable T t);

    @Override
    public void onNext(T t) {
        onData(t);
    }

    @Override
    public void onError(Throwable t) {
        OrangeToast.showToast(t instanceof RetrofitException ? ((RetrofitException) t).msg : "网络异常");
    }

    @Override
    public void onComplete() {
    }
}
