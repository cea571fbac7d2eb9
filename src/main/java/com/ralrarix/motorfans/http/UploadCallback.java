/*
 * Reports how a file upload ended: success hands back the source file and the parsed result, and
 * failure keeps local error details apart from the server's code and message.
 */
package com.ralrarix.motorfans.http;

import java.io.File;

/**
 * Result of a WebApi file upload: the uploaded file with the server's answer (the stored file's
 * URL), or where it failed (local: the file; remote: the server's code and message).
 */
public interface UploadCallback<T> {
    void uploadSuccessfully(File sourceFile, T result);

    void uploadFail(String filepath, String localErrorPath, String localErrorMessage, int remoteErrorCode, String remoteErrorMessage);
}
