/*
 * Forwards OkHttp-utils callbacks to a delegate held through a WeakReference, so the wrapper does
 * not keep the callback alive. Once the delegate is collected, each event becomes a logged no-op,
 * and parseNetworkResponse returns null. It logs the request and response like the
 * strong-reference wrapper but catches no exceptions, so delegate errors propagate to the caller.
 */
package com.ralrarix.motorfans.common;

import com.ralrarix.motorfans.common.utils.Debug;
import com.zhy.http.okhttp.callback.Callback;

import callbackwrap.FallbackCallbackWeak;

import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 过滤所有回调，转发到{@link #callbackRef}
 */
public final class CallbackWrap2<T> extends Callback<T> {
    public static final String LOG_TAG = "[MotorFans#Api]";
    public String requestLog;
    public String briefInfo;

    /**
     * get() returns null after the delegate is garbage collected, which is why every method checks
     * for null.
     */
    public WeakReference<Callback<T>> callbackRef;
    public final Callback<T> defaultCallback = new FallbackCallbackWeak(this);

    public CallbackWrap2(Callback<T> callback) {
        if (null == callback) {
            // The final defaultCallback field keeps the fallback strongly reachable, so this weak
            // reference stays set as long as the wrapper lives.
            this.callbackRef = new WeakReference<>(defaultCallback);
        } else {
            this.callbackRef = new WeakReference<>(callback);
        }
    }

    private Callback<T> getCallback() {
        return callbackRef.get();
    }

    @Override
    public void inProgress(float progress, long total, int id) {
        Callback<T> delegate = getCallback();
        if (null == delegate) {
            Debug.d(LOG_TAG, briefInfo + " inProgress, callback is null, may be recycled");
            return;
        }
        delegate.inProgress(progress, total, id);
    }

    @Override
    public void onAfter(int id) {
        Callback<T> delegate = getCallback();
        if (null == delegate) {
            Debug.d(LOG_TAG, briefInfo + " onAfter ,callback is null, may be recycled");
            return;
        }
        delegate.onAfter(id);

    }

    @Override
    public void onBefore(Request request, int id) {
        // The request is recorded before the delegate check, so briefInfo names the request even
        // when the delegate is gone.
        recordRequest(request, id);
        Callback<T> delegate = getCallback();
        if (null == delegate) {
            Debug.d(LOG_TAG, briefInfo + " onBefore callback is null, may not set or be recycled");
            return;
        }
        delegate.onBefore(request, id);

    }

    @Override
    public void onError(Call call, Exception e, int id) {
        Callback<T> delegate = getCallback();
        if (null == delegate) {
            Debug.d(LOG_TAG, briefInfo + " onError ,callback is null, may be recycled");
            return;
        }

        // The failure message is logged after the recorded request text, then the error is
        // forwarded.
        logResponse(e.getMessage(), false);
        delegate.onError(call, e, id);

    }

    @Override
    public void onResponse(T response, int id) {
        Callback<T> delegate = getCallback();
        if (null == delegate) {
            Debug.d(LOG_TAG, briefInfo + " onResponse ,callback is null, may be recycled");
            return;
        }
        delegate.onResponse(response, id);

    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        Callback<T> delegate = getCallback();
        if (null == delegate) {
            Debug.d(LOG_TAG, briefInfo + " onBefore ,callback is null, may be recycled");
            return null;
        }

        // The delegate parses first, and its result is logged as a success; only String results
        // are printed.
        T t = delegate.parseNetworkResponse(response, id);
        logResponse(t, true);
        return t;


    }

    @Override
    public boolean validateReponse(Response response, int id) {
        Callback<T> delegate = getCallback();
        if (null == delegate) {
            Debug.d(LOG_TAG, briefInfo + " onValidate ,callback is null, may be recycled");
            // A collected delegate makes every response count as invalid.
            return false;
        }
        return delegate.validateReponse(response, id);
    }

    /**
     * Resets requestLog, then rebuilds it from the request line and headers without the body; a
     * null request records "request is null" plus the id.
     */
    private void recordRequest(Request request, int requestId) {
        requestLog = "";
        StringBuilder sb = new StringBuilder();
        if (null == request) {
            sb.append("request is null");
            briefInfo = "request is null. # " + requestId;
        } else {
            sb.append("request api: >>> ").append("\r\n");
            sb.append(request.toString()).append("\r\n");
            sb.append("headers: >>>> ").append("\r\n");
            sb.append(describe(request.headers())).append("\r\n");

            sb.append("body: >>>> ").append("ignore body").append("\r\n");

            briefInfo = "[brief] request api: >>> " + request.toString() + " # " + requestId;
        }
        requestLog = sb.toString();
    }

    private String describe(Object o) {
        if (null == o) {
            return "null";
        }
        return o.toString();
    }

    /**
     * Joins the recorded request log, a success or failure banner and the response text, and
     * writes it all as one Debug entry.
     */
    private void logResponse(Object o, boolean isSuc) {
        StringBuilder sb = new StringBuilder();
        sb.append(requestLog);
        sb.append("==================================");
        if (isSuc) {
            sb.append("\r\n||  success").append("\r\n");
        } else {
            sb.append("\r\n||  failed").append("\r\n");
        }
        sb.append("==================================");

        sb.append("\r\n").append("response: >>>").append("\r\n");
        if (o instanceof String) {
            sb.append(describe(o));
        } else {
            sb.append("not string, ignore debug");
        }

        Debug.d(LOG_TAG, sb.toString());
    }

}
