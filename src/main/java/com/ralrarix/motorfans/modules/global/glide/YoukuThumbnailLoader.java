/*
 * Glide model loader for video thumbnail keys that keeps one shared key object per video id.
 * buildLoadData looks the incoming key up in a ModelCache and, if an equal key is already stored,
 * uses that stored instance instead. A cover URL found by an earlier fetch is therefore reused and
 * the API lookup is skipped. Factory supplies loaders that all share one static cache and clears
 * it on teardown.
 */
package com.ralrarix.motorfans.modules.global.glide;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

public class YoukuThumbnailLoader implements ModelLoader<YoukuThumbnail,InputStream> {

    public final ModelCache<YoukuThumbnail, YoukuThumbnail> cache;

    /**
     * @param cache A cache object to be used to retrieve and store URLs
     *              that should be used for a given model.
     */
    public YoukuThumbnailLoader(ModelCache<YoukuThumbnail, YoukuThumbnail> cache) {
        this.cache = cache;
    }

    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull YoukuThumbnail model, int width, int height,
                                               @NonNull Options options) {
        // 复用缓存中的同一个 model，已获取到的封面 URL 不用再次请求
        if (cache != null) {
            // Width and height are fixed at 0, so the cache matches on the model alone, whatever
            // size the target has.
            YoukuThumbnail youkuThumbnail = cache.get(model, 0, 0);
            if (youkuThumbnail == null) {
                // First sighting: the incoming object itself becomes the shared instance that a
                // later fetch will fill with a URL.
                cache.put(model, 0, 0, model);
            } else {
                model = youkuThumbnail;
            }
        }
        // The model serves both as the source key and as the fetcher input, so its video id drives
        // caching while its cover URL drives the fetch.
        return new LoadData<>(model, new YoukuThumbnailFetcher(model));
    }

    @Override
    public boolean handles(@NonNull YoukuThumbnail model) {
        return model != null;
    }

    public static class Factory implements ModelLoaderFactory<YoukuThumbnail, InputStream> {
        /**
         * Static, so every loader from every Factory instance shares it, and a teardown of any
         * Factory clears it for all of them.
         */
        public static final ModelCache<YoukuThumbnail, YoukuThumbnail> cache = new ModelCache<>();

        @NonNull
        @Override
        public ModelLoader<YoukuThumbnail, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new YoukuThumbnailLoader(cache);
        }

        @Override
        public void teardown() {
            cache.clear();
        }
    }

}
