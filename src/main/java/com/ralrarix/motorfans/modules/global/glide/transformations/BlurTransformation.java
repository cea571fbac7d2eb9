/*
 * Softens a picture for Glide by shrinking it and then scaling it back to its original size with
 * bilinear filtering. The output keeps the source's dimensions whatever outWidth and outHeight
 * are. radius and sampling decide how far it shrinks, and both go into the disk cache key.
 */
package com.ralrarix.motorfans.modules.global.glide.transformations;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that blurs a picture: it is shrunk by sampling and drawn back at full size
 * with filtering, radius times (a box blur).
 */
public class BlurTransformation extends BitmapTransformation {
    private final int radius;
    private final int sampling;

    public BlurTransformation() {
        // With radius 25 and sampling 1, the shrink factor is 25 / 5 = 5.
        this(25, 1);
    }

    public BlurTransformation(int radius, int sampling) {
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // step is at least 1, so a zero or small radius leaves the size unchanged instead of
        // dividing by zero. A 500×300 picture with step 5 becomes 100×60.
        int step = Math.max(1, sampling * radius / 5);
        // Each side is kept at least 1px, so tiny pictures still give a valid bitmap.
        int w = Math.max(1, toTransform.getWidth() / step);
        int h = Math.max(1, toTransform.getHeight() / step);
        Bitmap small = Bitmap.createScaledBitmap(toTransform, w, h, true);
        // The output comes from Glide's pool, so a recycled bitmap of the right size and config
        // can be reused.
        Bitmap out = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(Bitmap.createScaledBitmap(small, toTransform.getWidth(), toTransform.getHeight(), true), 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Glide compares this key to find cached results. Including radius and sampling keeps
        // differently blurred results of the same image apart.
        messageDigest.update(("BlurTransformation" + radius + sampling).getBytes(Charset.forName("UTF-8")));
    }
}
