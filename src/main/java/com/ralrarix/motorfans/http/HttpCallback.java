/*
 * A callback for a request's outcome: the reply data on success, or an error code and message on
 * failure.
 */
package com.ralrarix.motorfans.http;

/**
 * Result of a WebApi request: the reply's data, or the error code and a message to show.
 */
public interface HttpCallback {
    void onSuccess(Object result);

    void onFailure(int errcode, String message);
}
