/*
 * An OkHttp interceptor. When NetworkUtil reports no network, it rebuilds the request with
 * CacheControl.FORCE_CACHE so that only the cache answers. With a network the request passes on
 * unchanged.
 */
package com.ralrarix.motorfans.http;

import com.zenderen.android.util.ApplicationContext;
import com.zenderen.android.util.NetworkUtil;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Offline, a request is answered from the OkHttp cache only.
 */
public class HttpCacheInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!NetworkUtil.netIsAvailable(ApplicationContext.getApplicationContext())) {
            // With FORCE_CACHE and no cached entry, OkHttp answers with a 504 instead of going to
            // the network.
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
        }
        return chain.proceed(request);
    }
}
