/*
 * Wraps an OkHttp-utils Callback and forwards every event to a delegate held by a strong
 * reference. When no delegate is given, it falls back to a FallbackCallback built on this wrapper.
 * onBefore records the request text in requestLog and briefInfo, and later response logs and crash
 * reports reuse that text, so entries carry request details only after onBefore has run. The five
 * UI events catch any delegate exception, print it and post it to Bugly. parseNetworkResponse and
 * validateReponse let exceptions propagate.
 */
package com.ralrarix.motorfans.common;

import com.zenderen.android.log.L_2;
import com.tencent.bugly.crashreport.CrashReport;
import com.zhy.http.okhttp.callback.Callback;

import callbackwrap.FallbackCallback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 过滤所有回调和处理异常，转发到{@link #callback}
 */
public final class CallbackWrap<T> extends Callback<T> {
    public static final String LOG_TAG = "[MotorFans#Api]";
    public String requestLog;
    public String briefInfo;

    public Callback<T> callback;
    /**
     * The field initializer runs before the constructor body, so defaultCallback is already set
     * when the constructor picks it.
     */
    public final Callback<T> defaultCallback = new FallbackCallback(this);

    public CallbackWrap(Callback<T> callback) {
        if (null == callback) {
            this.callback = defaultCallback;
        } else {
            this.callback = callback;
        }
    }

    private Callback<T> getCallback() {
        return callback;
    }

    @Override
    public void inProgress(float progress, long total, int id) {
        try {
            // callback is a public field that can be reassigned to null; in that case the event is
            // only logged.
            Callback<T> delegate = getCallback();
            if(null == delegate) {
                L_2.d(LOG_TAG, briefInfo + " inProgress, callback is null, may be recycled");
                return;
            }
            delegate.inProgress(progress, total, id);
        } catch (Exception e) {
            e.printStackTrace();
            reportException(e);
        }
    }

    @Override
    public void onAfter(int id) {
        try {
            Callback<T> delegate = getCallback();
            if(null == delegate) {
                L_2.d(LOG_TAG, briefInfo + " onAfter ,callback is null, may be recycled");
                return;
            }
            delegate.onAfter(id);
        } catch (Exception e) {
            e.printStackTrace();
            reportException(e);
        }
    }

    @Override
    public void onBefore(Request request, int id) {
        try {
            // The request is recorded before the null check, so briefInfo is set even when there
            // is no delegate.
            recordRequest(request, id);
            L_2.v(LOG_TAG, briefInfo + " onBefore");
            Callback<T> delegate = getCallback();
            if(null == delegate) {
                L_2.d(LOG_TAG, briefInfo + " onBefore callback is null, may not set or be recycled");
                return;
            }
            delegate.onBefore(request, id);
        } catch (Exception e) {
            e.printStackTrace();
            reportException(e);
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        try {
            Callback<T> delegate = getCallback();
            if(null == delegate) {
                L_2.d(LOG_TAG, briefInfo + " onError ,callback is null, may be recycled");
                return;
            }
            // On failure the exception message is logged as the response text after the stored
            // request log.
            logResponse(e.getMessage(), false);
            delegate.onError(call, e, id);
        } catch (Exception exception) {
            exception.printStackTrace();
            reportException(exception);
        }
    }

    @Override
    public void onResponse(T response, int id) {
        try {
            Callback<T> delegate = getCallback();
            if(null == delegate) {
                L_2.d(LOG_TAG, briefInfo + " onResponse ,callback is null, may be recycled");
                return;
            }
            delegate.onResponse(response, id);
        } catch (Exception e) {
            e.printStackTrace();
            reportException(e);
        }
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        Callback<T> delegate = getCallback();
        if(null == delegate) {
            L_2.d(LOG_TAG, briefInfo + " onBefore ,callback is null, may be recycled");
            return null;
        }

        T t = delegate.parseNetworkResponse(response, id);
        // Only String results are printed in full; any other type logs a placeholder.
        logResponse(t, true);
        return t;

    }

    @Override
    public boolean validateReponse(Response response, int id) {
        Callback<T> delegate = getCallback();
        if(null == delegate) {
            L_2.d(LOG_TAG, briefInfo + " onValidate ,callback is null, may be recycled");
            // With no delegate the response is reported as invalid.
            return false;
        }
        return delegate.validateReponse(response, id);
    }

    /**
     * Builds a multi-line log of the request line and headers, leaving the body out. briefInfo
     * becomes, for example, "[brief] request api: >>> <request> # 3" for request id 3.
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

        L_2.d(LOG_TAG, sb.toString());
        // Clears the builder's contents after the log line is written.
        sb.setLength(0);//回收StringBuilder
    }

    /**
     * Posts a new Exception whose message is "api:" + briefInfo + ";  " + the original message,
     * keeping the original as its cause.
     */
    private void reportException(Exception e) {
        if (null == e) return;
        String msg = "api:" + briefInfo + ";  " + e.getMessage();
        CrashReport.postCatchedException(new Exception(msg, e));
    }
}
