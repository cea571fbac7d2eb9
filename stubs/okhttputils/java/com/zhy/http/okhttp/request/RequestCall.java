// Part of the okhttputils stand-in (com.zhy.http.okhttp, not served by a registry): runs one
// request on the shared client: onBefore on the caller's thread before the request starts, the
// check and parse of the answer on OkHttp's thread, the answer or error on the main thread.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public void execute(final Callback callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        // Always 0 here; okhttputils passes the id set on the request builder instead.
        final int id = 0;
        // A null callback throws here; okhttputils skips onBefore and falls back to its default
        // callback.
        callback.onBefore(request, id);
        utils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(utils, callback, call, e, id);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        fail(utils, callback, call, new IOException("Canceled!"), id);
                        return;
                    }
                    if (!callback.validateReponse(response, id)) {
                        fail(utils, callback, call, new IOException("request failed , reponse's code is : " + response.code()), id);
                        return;
                    }
                    final Object parsed = callback.parseNetworkResponse(response, id);
                    utils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(parsed, id);
                            callback.onAfter(id);
                        }
                    });
                } catch (Exception e) {
                    fail(utils, callback, call, e, id);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private static void fail(OkHttpUtils utils, final Callback callback, final Call call, final Exception e, final int id) {
        utils.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
                callback.onAfter(id);
            }
        });
    }
}
