// Stands in for Tencent LiteAV UGC's com.tencent.ugc.TXVideoEditer (not served by a registry). No
// video is decoded or encoded: preview runs a clock over the chosen range and reports its progress
// (ms) and end; generateVideo writes the source video unchanged to the output path on a worker
// thread, reporting progress (0..1) and then the result, both on the main thread. Cut, watermark,
// bitrates and preview view are taken and not applied.
package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TXVideoEditer {

    public interface TXVideoPreviewListener {
        void onPreviewProgress(int time);

        void onPreviewFinished();
    }

    public interface TXVideoGenerateListener {
        void onGenerateProgress(float progress);

        void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result);
    }

    public interface TXThumbnailListener {
        void onThumbnail(int index, long timeMs, Bitmap bitmap);
    }

    public interface TXVideoProcessListener {
        void onProcessProgress(float progress);

        void onProcessComplete(TXVideoEditConstants.TXGenerateResult result);
    }

    private static final long TICK_MS = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String videoPath;
    private TXVideoPreviewListener previewListener;
    private TXVideoGenerateListener generateListener;
    private long previewAt;
    private long previewEnd;
    private volatile boolean cancelled;

    private final Runnable previewTick = new Runnable() {
        @Override
        public void run() {
            previewAt = Math.min(previewAt + TICK_MS, previewEnd);
            if (previewListener != null) {
                previewListener.onPreviewProgress((int) previewAt);
            }
            if (previewAt >= previewEnd) {
                if (previewListener != null) {
                    previewListener.onPreviewFinished();
                }
            } else {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public TXVideoEditer(Context context) {
    }

    /**
     * @return 0 when the file can be read, else -100003 (format not supported).
     */
    public int setVideoPath(String path) {
        this.videoPath = path;
        return path != null && new File(path).canRead() ? 0 : -100003;
    }

    public void setTXVideoPreviewListener(TXVideoPreviewListener listener) {
        this.previewListener = listener;
    }

    public void initWithPreview(TXVideoEditConstants.TXPreviewParam param) {
    }

    public void previewAtTime(long timeMs) {
        handler.removeCallbacks(previewTick);
        previewAt = timeMs;
    }

    public void startPlayFromTime(long startTime, long endTime) {
        handler.removeCallbacks(previewTick);
        previewAt = startTime;
        previewEnd = endTime;
        handler.postDelayed(previewTick, TICK_MS);
    }

    public void pausePlay() {
        handler.removeCallbacks(previewTick);
    }

    public void resumePlay() {
        handler.removeCallbacks(previewTick);
        handler.postDelayed(previewTick, TICK_MS);
    }

    public void stopPlay() {
        handler.removeCallbacks(previewTick);
    }

    public void setThumbnailListener(TXThumbnailListener listener) {
    }

    public void setVideoProcessListener(TXVideoProcessListener listener) {
    }

    public void setWaterMark(Bitmap waterMark, TXVideoEditConstants.TXRect rect) {
    }

    public void setCutFromTime(long startTime, long endTime) {
    }

    public void setVideoBitrate(int videoBitrate) {
    }

    public void setAudioBitrate(int audioBitrate) {
    }

    public void setVideoGenerateListener(TXVideoGenerateListener listener) {
        this.generateListener = listener;
    }

    public void generateVideo(int videoCompressed, final String videoOutputPath) {
        cancelled = false;
        final TXVideoGenerateListener listener = generateListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final TXVideoEditConstants.TXGenerateResult result = new TXVideoEditConstants.TXGenerateResult();
                File source = new File(videoPath == null ? "" : videoPath);
                try (InputStream in = new FileInputStream(source);
                     OutputStream out = new FileOutputStream(videoOutputPath)) {
                    byte[] buffer = new byte[64 * 1024];
                    long done = 0;
                    long total = Math.max(source.length(), 1);
                    int n;
                    while (!cancelled && (n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        done += n;
                        final float progress = (float) done / total;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onGenerateProgress(progress);
                                }
                            }
                        });
                    }
                    result.retCode = TXVideoEditConstants.GENERATE_RESULT_OK;
                } catch (IOException e) {
                    result.retCode = TXVideoEditConstants.GENERATE_RESULT_FAILED;
                    result.descMsg = e.getMessage();
                }
                if (cancelled) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onGenerateComplete(result);
                        }
                    }
                });
            }
        }).start();
    }

    public void cancel() {
        cancelled = true;
    }

    public void release() {
        cancel();
        handler.removeCallbacksAndMessages(null);
        previewListener = null;
        generateListener = null;
    }
}
