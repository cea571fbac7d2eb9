package com.ralrarix.motorfans.common.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading through Glide: Factory.with(view or context) gives a loader bound to that
 * lifecycle.
 */
public class ImageLoader {
    public final RequestManager requestManager;

    public ImageLoader(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public static class Factory {
        public static ImageLoader with(View view) {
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
        requestManager.load(url).placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }

    /** Centre crop with rounded corners of cornerDp dp. */
    public void foobar(ImageView imageView, String url, int cornerDp) {
        requestManager.load(url).transform(new CenterCrop(), new RoundedCorners(Utility.dip2px(cornerDp))).into(imageView);
    }

    /** Centre crop with 4dp rounded corners. */
    public static RequestOptions newDefaultCenterCropRoundConner() {
        return new RequestOptions().transform(new CenterCrop(), new RoundedCorners(Utility.dip2px(4)));
    }
}
