// Part of the okhttputils stand-in (com.zhy.http.okhttp, not served by a registry): a POST form,
// multipart when files are added, its body wrapped in a CountingRequestBody for progress.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.CountingRequestBody;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    private final List<Object[]> files = new ArrayList<>();

    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new Object[]{name, filename, file});
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder builder = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    builder.add(e.getKey(), e.getValue());
                }
            }
            body = builder.build();
        } else {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    builder.addFormDataPart(e.getKey(), e.getValue());
                }
            }
            FileNameMap fileNameMap = URLConnection.getFileNameMap();
            for (Object[] f : files) {
                String type = fileNameMap.getContentTypeFor((String) f[1]);
                RequestBody fileBody = RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), (File) f[2]);
                builder.addFormDataPart((String) f[0], (String) f[1], fileBody);
            }
            body = builder.build();
        }
        // The body is wrapped with no progress listener, so Callback.inProgress is never called
        // for an upload; okhttputils posts the share of bytes written to inProgress on the main
        // thread.
        return new RequestCall(new Request.Builder().url(url).tag(tag).post(new CountingRequestBody(body)).build());
    }
}
