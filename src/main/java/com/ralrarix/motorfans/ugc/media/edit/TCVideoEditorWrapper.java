/*
 * Holds the state of one video-editing session in a lazily created singleton: the TXVideoEditer,
 * the cut range, the watermark, the source video, the reverse flag, and timestamped thumbnails.
 * setEditor installs a single preview listener on the editor. That listener fans progress and
 * finish events out to the registered wrappers under a lock on the wrapper list. clear() detaches
 * and releases the editor, resets most fields, recycles the watermark, and deletes the thumbnail
 * folder in the background.
 */
package com.ralrarix.motorfans.ugc.media.edit;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.zenderen.android.util.ApplicationContext;
import com.ralrarix.motorfans.ugc.media.capture.bean.VideoBean;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.ugc.TXVideoEditer;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TCVideoEditorWrapper {

    //单例
    public static volatile TCVideoEditorWrapper INSTANCE;
    //log占位符
    public static final String TAG = "TCVideoEditerWrapper";

    public Bitmap mWaterBitmap;            // 水印图片
    public String mWaterPath;              // 水印图片路径
    public VideoBean mOrgVideoBean;        // 原始视频
    public long mCutterStartTime;          // 视频选择开始时间
    public long mCutterEndTime;            // 视频选择结束时间
    public long mCutterDuration;           // 视频选择时长
    public long mMaxDuration;              // 最长可选择视频时长
    public boolean mIsReverse;             // 是否是反向视频

    public TXVideoEditer mTXVideoEditor;   //视频编辑
    public static int mThumbnailCount = 10;  //缩略图数量

    //预览接口回调
    public TXVideoEditer.TXVideoPreviewListener mPreviewListener = new TXVideoEditer.TXVideoPreviewListener() {
        @Override
        public void onPreviewProgress(int time) {
            // Progress is divided by 1000 with truncation, so 2500 becomes 2. Listeners receive
            // this value as seconds.
            int seconds = time / 1000;
            // The lock matches add/remove on this list, so registration from another thread can't
            // change the list while it is being iterated.
            synchronized (mPreviewWrapperList) {
                for (TXVideoPreviewListenerWrapper wrapper : mPreviewWrapperList) {
                    wrapper.onPreviewProgressWrapper(seconds);
                }
            }

        }

        @Override
        public void onPreviewFinished() {
            TXCLog.i(TAG, "mPreviewListener, onPreviewFinished");
            synchronized (mPreviewWrapperList) {
                for (TXVideoPreviewListenerWrapper wrapper : mPreviewWrapperList) {
                    wrapper.onPreviewFinishedWrapper();
                }
            }
        }
    };

    /**
     * 预览结果回调接口
     */
    public interface TXVideoPreviewListenerWrapper {

        void onPreviewFinishedWrapper();

        void onPreviewProgressWrapper(int seconds);
    }

    /**
     * Pairs a bitmap with its presentation time in milliseconds, so getThumbnailList can filter by
     * time range.
     */
    private class ThumbnailBitmapInfo {
        public long ptsMs;
        public Bitmap bitmap;

        public ThumbnailBitmapInfo(long pts, Bitmap bitmap) {
            this.ptsMs = pts;
            this.bitmap = bitmap;
        }
    }

    /**
     * Kept in insertion order. addThumbnailBitmap appends, clearThumbnails recycles and empties
     * it, and clear() only empties it.
     */
    public List<ThumbnailBitmapInfo> mThumbnailList = new ArrayList<>();
    public List<TXVideoPreviewListenerWrapper> mPreviewWrapperList = new ArrayList<>();
    /**
     * Resolved once when the singleton is built; deleteLocalThumbs removes this folder.
     */
    public String mThumbOutPutPath = PictureUtils.getSaveEditThumbnailDir(ApplicationContext.getApplicationContext());

    /**
     * 提供单例静态方法
     *
     * @return 单例
     */
    public static TCVideoEditorWrapper getInstance() {
        // The first check skips locking once the instance exists, and the second prevents two
        // threads from each creating one.
        if (INSTANCE == null) {
            synchronized (TCVideoEditorWrapper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new TCVideoEditorWrapper();
                }
            }
        }
        return INSTANCE;
    }

    public void setWaterPath(String path) {
        this.mWaterPath = path;
    }

    public String getWaterPath() {
        return mWaterPath;
    }

    public void setWaterBitmap(Bitmap bitmap) {
        this.mWaterBitmap = bitmap;
    }

    public Bitmap getWaterBitmap() {
        return this.mWaterBitmap;
    }

    public void addThumbnailBitmap(long ptsMs, Bitmap bitmap) {
        mThumbnailList.add(new ThumbnailBitmapInfo(ptsMs, bitmap));
    }

    /**
     * Duration is derived as end minus start, for example 2000 and 7000 give 5000.
     * setCutterDuration can later overwrite it on its own.
     */
    public void setCutterRange(long startTime, long endTime) {
        mCutterStartTime = startTime;
        mCutterEndTime = endTime;
        mCutterDuration = mCutterEndTime - mCutterStartTime;
    }

    public long getCutterStartTime() {
        return mCutterStartTime;
    }

    public long getCutterEndTime() {
        return mCutterEndTime;
    }

    public void setCutterDuration(long time) {
        mCutterDuration = time;
    }

    public long geCutterDuration() {
        return mCutterDuration;
    }

    public void setMaxDuration(long time) {
        mMaxDuration = time;
    }

    public long getMaxDuration() {
        return mMaxDuration;
    }

    /**
     * Passing null only drops the reference; the previous editor keeps its listener and is not
     * released.
     */
    public void setEditor(TXVideoEditer editer) {
        mTXVideoEditor = editer;
        if (mTXVideoEditor == null) {
            return;
        }
        mTXVideoEditor.setTXVideoPreviewListener(mPreviewListener);
    }

    public void setOrgVideoBean(VideoBean bean) {
        mOrgVideoBean = bean;
    }

    public VideoBean getOrgVideoBean() {
        return mOrgVideoBean;
    }

    /**
     * Both bounds are inclusive. For example, thumbnails at 0, 1000 and 2000 with the range
     * 1000–2000 return the last two bitmaps, in insertion order and as the same objects.
     */
    public List<Bitmap> getThumbnailList(long starTime, long endTime) {
        List<Bitmap> rstList = new ArrayList<>();
        for (ThumbnailBitmapInfo tbInfo : mThumbnailList) {
            if (tbInfo.ptsMs >= starTime && tbInfo.ptsMs <= endTime) {
                rstList.add(tbInfo.bitmap);
            }
        }
        return rstList;
    }

    /**
     * 删除本地缩略图
     */
    private void deleteLocalThumbs() {
        // Deletion is fire-and-forget on the IO scheduler, so clear() returns before the files are
        // gone.
        if (!TextUtils.isEmpty(mThumbOutPutPath)) {
            Completable.create(new CompletableOnSubscribe() {
                @Override
                public void subscribe(CompletableEmitter emitter)  {
                    PictureUtils.deleteFile(new File(mThumbOutPutPath));
                }
            }).subscribeOn(Schedulers.io()).subscribe();
        }
    }

    /**
     * 获取缩略图存储路径
     *
     * @return 缩略图存储路径
     */
    public String getThumbOutPutPath() {
        return mThumbOutPutPath;
    }

    /**
     * 清空缩略图集合
     */
    public void clearThumbnails() {
        for (ThumbnailBitmapInfo thumbnail : mThumbnailList) {
            // Only live bitmaps are recycled; null entries and already recycled ones are skipped
            // before the list is emptied.
            if (thumbnail != null && thumbnail.bitmap != null && !thumbnail.bitmap.isRecycled()) {
                thumbnail.bitmap.recycle();
                thumbnail.bitmap = null;
            }
        }
        mThumbnailList.clear();
    }

    /**
     * 添加预览监听
     *
     * @param l {@link  TXVideoPreviewListenerWrapper}
     */
    public void addTXVideoPreviewListenerWrapper(TXVideoPreviewListenerWrapper l) {
        synchronized (mPreviewWrapperList) {
            // Duplicates are ignored by equals, so a wrapper registered twice is notified only
            // once per event.
            if (mPreviewWrapperList.contains(l)) {
                return;
            }
            mPreviewWrapperList.add(l);
        }
    }

    /**
     * 移除预览监听
     *
     * @param l {@link  TXVideoPreviewListenerWrapper}
     */
    public void removeTXVideoPreviewListenerWrapper(TXVideoPreviewListenerWrapper l) {
        synchronized (mPreviewWrapperList) {
            mPreviewWrapperList.remove(l);
        }
    }

    /**
     * 获取剪辑实例
     *
     * @return 视频编辑器
     */
    public TXVideoEditer getEditor() {
        return mTXVideoEditor;
    }

    public void setReverse(boolean reverse) {
        mIsReverse = reverse;
    }

    public boolean isReverse() {
        return mIsReverse;
    }

    /**
     * 清除所有资源
     */
    public void clear() {

        // The listener is detached before release so that no callbacks reach wrappers after the
        // editor is gone. mMaxDuration and the thumbnail path are not reset here.
        deleteLocalThumbs();

        if (mTXVideoEditor != null) {
            mTXVideoEditor.setTXVideoPreviewListener(null);
            mTXVideoEditor.release();
            mTXVideoEditor = null;
        }

        mCutterDuration = 0;
        mCutterStartTime = 0;
        mCutterEndTime = 0;
        // Thumbnail bitmaps are dropped from the list without being recycled; clearThumbnails does
        // the recycling.
        mThumbnailList.clear();
        synchronized (mPreviewWrapperList) {
            mPreviewWrapperList.clear();
        }
        mIsReverse = false;
        mOrgVideoBean = null;
        mWaterPath = null;

        // The watermark is recycled only if still live, and the field is nulled in either case so
        // getWaterBitmap returns null afterwards.
        if (mWaterBitmap != null && !mWaterBitmap.isRecycled()) {
            mWaterBitmap.recycle();
        }
        mWaterBitmap = null;
    }
}
