/*
 * Uploads the paths one at a time: uploadNext sends one path, and its success callback records the
 * URL and calls uploadNext again. The first failure ends the run. Call startUpload to begin and
 * onDestroy to silence any callbacks still to come.
 */
package com.ralrarix.motorfans.util;

import com.ralrarix.motorfans.http.UploadCallback;
import com.ralrarix.motorfans.http.WebApi;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads local pictures one after another (from: the page they are for) and reports their URLs,
 * the progress in percent, or the first failure.
 */
public class PictureUploadHandler {
    private final List<String> paths;
    private final PictureHandlerListener listener;
    private final String from;
    private final boolean isPhoto;
    /**
     * Holds the URLs in path order. Its size is the index of the next path to send, so it also
     * marks how far the run has got.
     */
    private final ArrayList<String> uploaded = new ArrayList<>();
    /**
     * Once set, both uploadNext and the callbacks return without reporting.
     */
    private boolean destroyed;

    public PictureUploadHandler(List<String> paths, PictureHandlerListener listener, String from, boolean isPhoto) {
        this.paths = paths;
        this.listener = listener;
        this.from = from;
        this.isPhoto = isPhoto;
    }

    public void startUpload() {
        // Clearing the list restarts from the first path. With no paths, success is reported at
        // once with an empty list and no progress.
        uploaded.clear();
        uploadNext();
    }

    private void uploadNext() {
        if (destroyed) {
            return;
        }
        // When every path has a URL, the run is done. The listener receives this same list object.
        if (uploaded.size() == paths.size()) {
            listener.uploadSuccess(uploaded);
            return;
        }
        // The index is the number of finished uploads, so the paths go in order.
        final String path = paths.get(uploaded.size());
        WebApi.uploadPhotos(path, new File(path), isPhoto, from, new UploadCallback<String>() {
            @Override
            public void uploadSuccessfully(File sourceFile, String result) {
                // Drops an answer that arrives after onDestroy.
                if (destroyed) {
                    return;
                }
                uploaded.add(result);
                // Reports whole percent, rounded down: with 3 paths, progress goes 33, 66, 100.
                listener.uploadProgress(uploaded.size() * 100 / paths.size());
                uploadNext();
            }

            @Override
            public void uploadFail(String filepath, String localErrorPath, String localErrorMessage, int remoteErrorCode, String remoteErrorMessage) {
                if (!destroyed) {
                    // Uses the server's message first, then the local one, then a fixed default.
                    // The list passed holds only the uploads that finished before the failure.
                    listener.uploadFailed(uploaded, remoteErrorMessage != null ? remoteErrorMessage
                            : localErrorMessage != null ? localErrorMessage : "图片上传失败");
                }
            }
        });
    }

    /** Stops reporting: answers still arriving are dropped. */
    public void onDestroy() {
        destroyed = true;
    }
}
