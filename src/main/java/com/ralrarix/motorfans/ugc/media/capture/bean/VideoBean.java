/*
 * Carries one local video between the capture and edit screens. Callers chain the Builder's
 * setters and then call build(); after that, the getters are the only way to read the values. The
 * class is Serializable, so an instance can go into an Intent or Bundle.
 */
package com.ralrarix.motorfans.ugc.media.capture.bean;

import java.io.Serializable;

/**
 * A local video as the app hands it on: displayed size, length (ms), path, cover picture, bit rate
 * (kbps). Built with newBuilder().
 */
public class VideoBean implements Serializable {
    private int videoWidth;
    private int videoHeight;
    private long videoMSDuration;
    private int mHomeOrientation;
    private String videoPath;
    private String coverPath;
    private int mBiteRate;

    public static Builder newBuilder() {
        return new Builder();
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public long getVideoMSDuration() {
        return videoMSDuration;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public static final class Builder {
        /**
         * All setters write into this one instance. build() hands that same object out, so a
         * setter called after build() changes the bean that was already returned, and calling
         * build() twice returns the same object.
         */
        private final VideoBean bean = new VideoBean();

        public Builder videoWidth(int val) {
            bean.videoWidth = val;
            return this;
        }

        public Builder videoHeight(int val) {
            bean.videoHeight = val;
            return this;
        }

        public Builder videoMSDuration(long val) {
            bean.videoMSDuration = val;
            return this;
        }

        public Builder mHomeOrientation(int val) {
            bean.mHomeOrientation = val;
            return this;
        }

        public Builder videoPath(String val) {
            bean.videoPath = val;
            return this;
        }

        public Builder coverPath(String val) {
            bean.coverPath = val;
            return this;
        }

        public Builder mBiteRate(int val) {
            bean.mBiteRate = val;
            return this;
        }

        public VideoBean build() {
            return bean;
        }
    }
}
