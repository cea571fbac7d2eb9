/*
 * Static launchers for viewing media: in-app image preview and playback in an external video
 * player.
 */
package com.ralrarix.motorfans.common.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ralrarix.motorfans.modules.detail.ImagePreviewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the viewers of an article's media.
 */
public class ActivityNavigator {

    /** Shows the images, starting at index. */
    public static void toImagePreview(Context context, List<String> urls, int index) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        // Copied into an ArrayList because the extra requires one; a null list throws here.
        intent.putStringArrayListExtra(ImagePreviewActivity.EXTRA_PATHS, new ArrayList<>(urls));
        intent.putExtra(ImagePreviewActivity.EXTRA_POSITION, index);
        context.startActivity(intent);
    }

    /** Plays the video in the device's player. */
    public static void toVideoPlay(Context context, String url) {
        if (url == null) {
            return;
        }
        context.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "video/*"));
    }
}
