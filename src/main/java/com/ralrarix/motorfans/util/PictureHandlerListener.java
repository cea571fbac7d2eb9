/*
 * Receives the outcome of an upload run, plus progress from 0 to 100.
 */
package com.ralrarix.motorfans.util;

import java.util.ArrayList;

/**
 * Result of a PictureUploadHandler run: the uploaded URLs in the order of the paths, or the URLs
 * uploaded before a failure with its message.
 */
public interface PictureHandlerListener {
    void uploadSuccess(ArrayList<String> uploadedPaths);

    void uploadFailed(ArrayList<String> uploadedPaths, String tips);

    void uploadProgress(int progress);
}
