// Part of the okhttputils stand-in (com.zhy.http.okhttp, not served by a registry): the body of a
// POST form, passed through to its delegate.
package com.zhy.http.okhttp.request;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public class CountingRequestBody extends RequestBody {
    protected RequestBody delegate;

    public CountingRequestBody(RequestBody delegate) {
        this.delegate = delegate;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Passes the bytes straight through, unlike okhttputils, which counts them for progress.
        delegate.writeTo(sink);
    }
}
