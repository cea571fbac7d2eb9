/*
 * Wraps OkHttpUtils so callers can send GET or form POST requests, either relative to BASEURL or
 * to a full URL, and pass every callback through CallbackWrap. One header interceptor is created
 * from the stored token when the class loads and is shared by all requests. changeToken and
 * initOkHttp update its token and channel later. initOkHttp builds the real client with a disk
 * cache, interceptors and timeouts, then registers it with OkHttpUtils. Requests sent before that
 * call do not get the cache and interceptors set up here.
 */
package com.ralrarix.motorfans.http;

import androidx.annotation.NonNull;

import com.zenderen.android.http.CommonHeaderInterceptor;
import com.zenderen.android.util.AppUtil;
import com.zenderen.android.util.ApplicationContext;
import com.zenderen.android.util.CommonUtil;
import com.ralrarix.motorfans.common.CallbackWrap;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.tencent.bugly.crashreport.CrashReport;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.net.Proxy;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class MotorHttpClient {
    /**
     * Prefix for every relative-URL method below. HttpHost copies it once into its own HOST when
     * that class loads.
     */
    public static String BASEURL = "https://api.app.example/";
    public static String logTag = "MotorHttpClient";

    /**
     * Only takes part in requests after initOkHttp adds it to the client it builds.
     */
    public static final CommonHeaderInterceptor headerInterceptor;

    /**
     * Holds a plain default client until initOkHttp replaces it.
     */
    public static OkHttpClient client;

    public static Object channel;

    static {
        // IUserInfoHolder.userInfo must already be non-null when this class loads. Otherwise
        // getToken() throws and the static initializer fails.
        client = new OkHttpClient();
        headerInterceptor = new CommonHeaderInterceptor(IUserInfoHolder.userInfo.getToken());
    }

    /**
     * Every request method sends its callback through this wrapper, never the raw callback.
     */
    public static <T> Callback<T> wrapCallback(Callback<T> callback){
        return new CallbackWrap<>(callback);
    }

    /**
     * Cancels every pending OkHttpUtils request registered under this tag, which only the tagged
     * get overload sets.
     */
    public static void cancel(@NonNull Object tag){
        // @NonNull is only a lint hint, so null can still arrive at runtime. It is logged and
        // reported as a caught exception rather than passed to cancelTag.
        if(tag == null){
            String errorMsg = "not allow to use null for tag";

            Debug.d(logTag, errorMsg);
            CrashReport.postCatchedException(new NullPointerException(errorMsg));
            return;
        }

        OkHttpUtils.getInstance().cancelTag(tag);
    }

    /**
     * The header interceptor is created in the static block, so the new token reaches the same
     * instance the built client uses.
     */
    public static void changeToken(String token) {
        if (headerInterceptor != null) {
            headerInterceptor.setToken(token);
        }
    }

    /**
     * 获取数据，用Basurl
     */
    public static void get(String url, Map<String, String> params, @NonNull Object tag, Callback responseCallback) {

        GetBuilder builder = OkHttpUtils
                .get()
                .tag(tag)
                .url(BASEURL + url);

        // A null map sends the request with no query parameters.
        if (params != null) {
            for (String key : params.keySet()) {
                builder.addParams(key, params.get(key));
            }
        }

        builder
                .build()
                .execute(wrapCallback(responseCallback));
    }

    /**
     * 获取数据，用Basurl
     */
    public static void get(String url, Map<String, String> params, Callback responseCallback) {
        // Same as the tagged overload but without a tag, so cancel cannot target this request.
        GetBuilder builder = OkHttpUtils
                .get()
                .url(BASEURL + url);
        if (params != null) {
            for (String key : params.keySet()) {
                builder.addParams(key, params.get(key));
            }
        }
        builder
                .build()
                .execute(wrapCallback(responseCallback));
    }

    /**
     * 获取数据，使用完整url，不拼接Basurl
     */
    public static void getNotBaseUrl(String url, Map<String, String> params, Callback responseCallback) {
        // The url is used as given, so it must include the scheme and host.
        GetBuilder builder = OkHttpUtils
                .get()
                .url(url);
        if (params != null) {
            for (String key : params.keySet()) {
                builder.addParams(key, params.get(key));
            }
        }
        builder
                .build()
                .execute(wrapCallback(responseCallback));
    }

    /**
     * 发送数据，用Basurl
     */
    public static void post(String url, String fileKey, File file, Map<String, String> params, Callback responseCallback) {
        // The file is added under the form field "file", with fileKey passed as the file name
        // argument to addFile.
        PostFormBuilder builder = OkHttpUtils
                .post()
                .url(BASEURL + url);
        if (file != null) {
            builder.addFile("file", fileKey, file);
        }
        Map<String, String> paramsNew = new HashMap<>();
        paramsNew.put("autherid", IUserInfoHolder.userInfo.getUid() + "");
        if (params != null) {
            Iterator<String> it = params.keySet().iterator();
            // This string is built only for the debug log. The request parameters come from
            // builder.addParams.
            StringBuilder stringBuilder = new StringBuilder();
            while (it.hasNext()) {
                String key = it.next();
                builder.addParams(key, params.get(key));
                stringBuilder.append(key).append("=").append(params.get(key)).append("&");
            }
            // Drops the trailing '&': "a=1&b=2&" becomes "a=1&b=2". The length check skips this
            // for an empty map.
            if (stringBuilder.length() > 0) {
                stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
            }
            // Logged only when params is non-null, so a null map logs nothing.
            Debug.i(logTag, "POST params=" + stringBuilder.toString());
        }
        builder
                .build()
                .execute(wrapCallback(responseCallback));
    }

    /**
     * 发送数据，用Basurl
     */
    public static void post(String url, String fileKey, File file, Callback responseCallback) {
        // Same as the overload with params, but sends only the optional file.
        PostFormBuilder builder = OkHttpUtils
                .post()
                .url(BASEURL + url);
        if (file != null) {
            builder.addFile("file", fileKey, file);
        }
        Map<String, String> paramsNew = new HashMap<>();
        paramsNew.put("autherid", IUserInfoHolder.userInfo.getUid() + "");
        builder
                .build()
                .execute(wrapCallback(responseCallback));
    }

    /**
     * 发送数据，用Basurl
     */
    public static void post(String url, Map<String, String> params, Callback responseCallback) {
        // Form POST without a file. Each map entry becomes a form field and is also echoed to the
        // debug log.
        PostFormBuilder builder = OkHttpUtils
                .post()
                .url(BASEURL + url);

        if (params != null) {
            Iterator<String> it = params.keySet().iterator();
            StringBuilder stringBuilder = new StringBuilder();
            while (it.hasNext()) {
                String key = it.next();
                builder.addParams(key, params.get(key));
                stringBuilder.append(key).append("=").append(params.get(key)).append("&");
            }
            if (stringBuilder.length() > 0) {
                stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
            }
            Debug.i(logTag, "POST params=" + stringBuilder.toString());
        }
        builder
                .build()
                .execute(wrapCallback(responseCallback));
    }

    /**
     * 发送数据，使用完整url，不拼接Basurl
     */
    public static void postNotBasUrl(String url, Map<String, String> params, Callback responseCallback) {
        // Like post(url, params, callback), but the url is used as given instead of being appended
        // to BASEURL.
        PostFormBuilder builder = OkHttpUtils
                .post()
                .url(url);

        if (params != null) {
            Iterator<String> it = params.keySet().iterator();
            StringBuilder stringBuilder = new StringBuilder();
            while (it.hasNext()) {
                String key = it.next();
                builder.addParams(key, params.get(key));
                stringBuilder.append(key).append("=").append(params.get(key)).append("&");
            }
            if (stringBuilder.length() > 0) {
                stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
            }
            Debug.i(logTag, "POST params=" + stringBuilder.toString());
        }
        builder
                .build()
                .execute(wrapCallback(responseCallback));
    }

    /**
     * Must run before requests that need caching or the common headers. Each call builds a new
     * cache, builder and client.
     */
    public static void initOkHttp(Object channel) {
        // The cache lives in the app cache directory under "okttpcaches" and is capped at 10 *
        // 1024 * 1024 = 10,485,760 bytes.
        Cache cache = new Cache(new File(ApplicationContext.getApplicationContext().getCacheDir() + "/okttpcaches"), 10 * 1024 * 1024);
        MotorHttpClient.channel = channel;
        // Stores the channel both statically and on the shared interceptor.
        headerInterceptor.setChannel(channel);
        // Interceptors are added in order: cache handling, then common headers, then body logging
        // in debuggable builds. Connect and read timeouts are 20 seconds each.
        final OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cache(cache)
                .addInterceptor(new HttpCacheInterceptor())
                .addInterceptor(headerInterceptor)
                .connectTimeout(20_000L, TimeUnit.MILLISECONDS)
                .readTimeout(20_000L, TimeUnit.MILLISECONDS);

        // Debuggable builds log full request and response bodies. Non-debuggable builds may
        // instead turn off proxy use.
        if (AppUtil.isDebuggable()) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(httpLoggingInterceptor);
        } else {
            /**
             * 防止charles抓包 release
             */
            if (CommonUtil.forbidProxy()) {
                // Proxy.NO_PROXY makes OkHttp connect directly and ignore any system proxy
                // setting.
                builder.proxy(Proxy.NO_PROXY);
            }
        }
        // OkHttpUtils builders use the client registered here, so both steps are needed for the
        // new settings to apply.
        client = builder.build();
        OkHttpUtils.initClient(client);
    }

}
