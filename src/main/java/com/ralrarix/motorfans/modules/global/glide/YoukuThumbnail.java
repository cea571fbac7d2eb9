/*
 * Glide model and cache key for a video cover. It is identified by a video id and carries a cover
 * URL that the fetcher fills in once it has been looked up, so later loads through the same
 * instance can skip the lookup. Equality, hash and disk cache key all derive from the video id
 * alone; the cover URL is mutable state outside that identity.
 */
package com.ralrarix.motorfans.modules.global.glide;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.ralrarix.motorfans.common.utils.Debug;

import java.security.MessageDigest;

public class YoukuThumbnail implements Key {

    public static final String TAG = "YoukuThumbnail";
    /**
     * 不会设置为空
     */
    public final String videoId;

    /**
     * 视频封面预览图片的 URL ， 如果该值为空，表示{@link #videoId}对应的资源还没开始加载，或者加载失败，加载过程见 {@link YoukuThumbnailFetcher}
     */
    public String coverThumbUrl;

    public YoukuThumbnail(String videoId) {
        // A null id is logged and replaced by the empty string, so equals, hashCode and toString
        // never see null.
        if (videoId == null) {
            Debug.e(TAG, "videoId is null!check it");
            this.videoId = "";
        } else {
            this.videoId = videoId;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Requires an exact class match, so an instance of a subclass never compares equal to this
        // type.
        if (obj == null || obj.getClass() != YoukuThumbnail.class) return false;
        YoukuThumbnail that = (YoukuThumbnail) obj;
        // Two empty ids count as equal. Because the constructor never stores null, this works out
        // to plain string equality.
        return TextUtils.isEmpty(this.videoId) ? TextUtils.isEmpty(that.videoId) : this.videoId.equals(that.videoId);
    }

    public String getCoverThumbUrl() {
        return coverThumbUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    @Override
    public int hashCode() {
        return videoId.hashCode();
    }

    /**
     * 在获取到预览图 Url 的时候由外部设置
     *
     * @param coverThumbUrl see {@link #coverThumbUrl}
     */
    public void setCoverThumbUrl(String coverThumbUrl) {
        this.coverThumbUrl = coverThumbUrl;
    }

    @Override
    public String toString() {
        if (!TextUtils.isEmpty(this.videoId)) return this.videoId;
        // With an empty id the default Object form is used instead, and that form differs from one
        // instance to another.
        return super.toString();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(toString().getBytes(Key.CHARSET));
    }
}
