/*
 * Gives the object handed to Glide for an image URL, which is the URL string unchanged.
 */
package com.ralrarix.motorfans.config;

/**
 * Models that Glide loads for the app's image urls.
 */
public class GlideUrlFactory {
    /** The model for url's webp form; the image server picks the form, so this is url itself. */
    public static Object webp(String url) {
        return url;
    }
}
