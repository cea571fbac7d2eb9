/*
 * Wraps one Glide RequestManager so callers can load network and local pictures into ImageViews
 * with shared defaults: placeholders, centre crop with rounded corners, and downloads copied into
 * a chosen folder. Factory.with picks the lifecycle that owns the requests, either a view's or a
 * context's, and every load method builds its request from that one manager. Preconditions.canLoad
 * tells whether an Activity context can still take a request.
 */
package com.ralrarix.motorfans.common.utils;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Image loading through Glide: Factory.with(view or context) gives a loader bound to that
 * lifecycle.
 */
public class ImageLoader {
    /**
     * Factory.with binds it to one lifecycle, and requests made through it stop when that
     * lifecycle ends.
     */
    public final RequestManager requestManager;

    public ImageLoader(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public static class Preconditions {
        /** False for an activity that is finishing or gone: Glide would refuse it. */
        public static boolean canLoad(Context context) {
            // Application and other non-Activity contexts always pass.
            return !(context instanceof android.app.Activity)
                    || !((android.app.Activity) context).isFinishing() && !((android.app.Activity) context).isDestroyed();
        }
    }

    public static class Factory {
        public static ImageLoader with(View view) {
            // Glide.with(view) finds the fragment or activity that holds the view and follows its
            // lifecycle.
            return new ImageLoader(Glide.with(view));
        }

        public static ImageLoader with(Context context) {
            return new ImageLoader(Glide.with(context));
        }
    }

    /** The Glide request manager, for callers that build the request themselves. */
    public RequestManager custom(ImageView imageView) {
        return requestManager;
    }

    public void loadImg(ImageView imageView, String url, int placeholderRes) {
        // The same resource shows while the image loads and when the load fails.
        requestManager.load(url).placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }

    /** With a transformation (e.g. a blur) applied to the picture. */
    public void loadImg(ImageView imageView, String url, int placeholderRes, com.bumptech.glide.load.Transformation<android.graphics.Bitmap> transformation) {
        // bitmapTransform makes this the only transformation, so the default fit from the
        // ImageView's scale type is not applied.
        requestManager.load(url).placeholder(placeholderRes).error(placeholderRes)
                .apply(RequestOptions.bitmapTransform(transformation)).into(imageView);
    }

    /** A picture file on the device (Glide keeps it in its caches). */
    public void loadLocalImageWithCache(ImageView imageView, String path) {
        requestManager.load(new File(path)).into(imageView);
    }

    /** Centre crop with rounded corners of cornerDp dp. */
    public void loadRoundCornerImg(ImageView imageView, String url, int cornerDp) {
        // CenterCrop runs first, so the corners are cut from the cropped frame; the radius uses
        // the system density, so 4dp at density 2 is 8px.
        requestManager.load(url).transform(new CenterCrop(), new RoundedCorners(Utility.dip2px(cornerDp))).into(imageView);
    }

    /** Centre crop with 4dp rounded corners. */
    public static RequestOptions newDefaultCenterCropRoundConner() {
        return new RequestOptions().transform(new CenterCrop(), new RoundedCorners(Utility.dip2px(4)));
    }

    /** Fetches the image at url and keeps a copy in dir, under the url's last path segment. */
    public void download(Context context, final File dir, final String url, final RequestListener<File> listener) {
        // downloadOnly stores the original file in Glide's disk cache and hands back that cached
        // file; submit starts the request with no view attached.
        requestManager.downloadOnly().load(url).listener(new RequestListener<File>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                // The return value tells Glide whether the event was handled; with no listener it
                // is false.
                return listener != null && listener.onLoadFailed(e, model, target, isFirstResource);
            }

            @Override
            public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                dir.mkdirs();
                try (InputStream in = new FileInputStream(resource);
                     OutputStream out = new FileOutputStream(new File(dir, Uri.parse(url).getLastPathSegment()))) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    // A failed copy reaches the caller as a load failure wrapping the IOException,
                    // and onResourceReady is then not called.
                    return listener != null && listener.onLoadFailed(new GlideException("copy failed", e), model, target, isFirstResource);
                }
                return listener != null && listener.onResourceReady(resource, model, target, dataSource, isFirstResource);
            }
        }).submit();
    }
}
