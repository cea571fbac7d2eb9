/*
 * Lets the user trim a video held by the shared TCVideoEditorWrapper and returns the trimmed copy
 * to the calling activity. The cutter view reports seeks through previewAtTime. Taps and onResume
 * go through playVideo, and the editor's finish callback loops playback. All of these move one
 * integer state, mCurrentState, and startPlay, pausePlay, resumePlay and stopPlay each act only
 * from certain states. Pressing done checks the cut length, stops preview and exports a 540P file,
 * with a watermark in some cases. It then reads the file's size, duration and cover, and puts the
 * resulting VideoBean into the result intent under KEY_RESULT_DATA.
 */
package com.ralrarix.motorfans.ugc.media.edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.util.CommonUtil;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.ugc.R;
import com.ralrarix.motorfans.ugc.VideoUtil;
import com.ralrarix.motorfans.ugc.media.capture.bean.VideoBean;
import com.ralrarix.motorfans.ugc.media.edit.videotimeline.VideoCutterLayout;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;

import java.io.File;

import osp.leobert.android.magicbox.annotations.KeepSuperState;

@KeepSuperState
public class VideoEditActivityV2 extends CommonActivity  implements TCVideoEditorWrapper.TXVideoPreviewListenerWrapper, VideoCutterLayout.VideoAction {


    /**
     * Called by the cutter when the user seeks. pausePlay only acts if playback is running. The
     * PREVIEWING state together with mPreviewAtTime lets the next playVideo continue from the
     * shown frame instead of the cut start.
     */
    @Override
    public void previewAtTime(long timeMs) {
        pausePlay();
        isPreviewFinish = false;
        mTXVideoEditor.previewAtTime(timeMs);
        mPreviewAtTime = timeMs;
        mCurrentState = CST_STATE_PREVIEWING;
    }

    /**
     * On RESULT_OK the caller receives the trimmed video as the extra KEY_RESULT_DATA.
     */
    public static void newInstanceForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, VideoEditActivityV2.class), requestCode);
    }

    /**
     * Picks an action from the current state: idle or stopped starts the whole cut; playing pauses
     * unless isPlaying is true; paused resumes; after a seek it plays on from the seek point.
     */
    public void playVideo(boolean isPlaying) {
        TXCLog.i(TAG, "editer_ib_play clicked, mCurrentState = " + mCurrentState);
        if (mCurrentState == CST_STATE_IDLE || mCurrentState == CST_STATE_PREVIEWING_STOP) {
            startPlay(mEditorWrapper.getCutterStartTime(), mEditorWrapper.getCutterEndTime());
        } else if ((mCurrentState == CST_STATE_RESUMED || mCurrentState == CST_STATE_PALYING) && !isPlaying) {
            pausePlay();
        } else if (mCurrentState == CST_STATE_PLAY_PAUSE) {
            resumePlay();
        } else if (mCurrentState == CST_STATE_PREVIEWING) {
            // Plays from the seek point if it lies strictly inside the cut or isPlaying is true.
            // With a cut of 2000 to 8000 ms, a seek at 5000 plays 5000 to 8000, or 2000 to 5000
            // when the wrapper is in reverse mode. A seek at 9000 with isPlaying false replays the
            // whole cut.
            if ((mPreviewAtTime < mEditorWrapper.getCutterEndTime() && mPreviewAtTime > mEditorWrapper.getCutterStartTime()) || isPlaying) {
                // 如果时间没有到结束，继续播放，否则从头播放
                if(TCVideoEditorWrapper.getInstance().isReverse()){
                    startPlay(mEditorWrapper.getCutterStartTime(), mPreviewAtTime);
                }else{
                    startPlay(mPreviewAtTime, mEditorWrapper.getCutterEndTime());
                }

            } else {
                startPlay(mEditorWrapper.getCutterStartTime(), mEditorWrapper.getCutterEndTime());
            }
        }
    }

    @Override
    public void onPreviewProgressWrapper(int seconds) {
        if (mCurrentState == CST_STATE_RESUMED || mCurrentState == CST_STATE_PALYING) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    }

    /**
     * Loops the cut. stopPlay first moves the state to PREVIEWING_STOP, because startPlay ignores
     * the playing and paused states. While the user is seeking, the finish is recorded but
     * playback is not restarted.
     */
    @Override
    public void onPreviewFinishedWrapper() {
        isPreviewFinish = true;
        if (mCurrentState == CST_STATE_PREVIEWING) {
            return;
        }
        stopPlay();
        startPlay(mEditorWrapper.getCutterStartTime(), mEditorWrapper.getCutterEndTime());
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_video_edit;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without an editor initView has already closed the screen.
        if (mTXVideoEditor == null) return;
        initPlayerLayout();
    }

    @Override
    public void initView() {
        // The listener is registered before the null check, so it is also registered when the
        // screen is about to close; onDestroy removes it.
        mEditorWrapper = TCVideoEditorWrapper.getInstance();
        mEditorWrapper.addTXVideoPreviewListenerWrapper(this);

        // The editor is taken from the shared wrapper rather than created here; when it is null
        // the screen shows a toast and finishes.
        mTXVideoEditor = mEditorWrapper.getEditor();
        if (mTXVideoEditor == null) {
            OrangeToast.showToast("状态异常，结束编辑");
            finish();
            return;
        }
        mVideoPlayerLayout = this.findViewById(R.id.view_preview);
        mTVDone = this.findViewById(R.id.tv_complete);
        mImagePlay = this.findViewById(R.id.iv_play);
        mTextPlay = this.findViewById(R.id.iv_play_word);

        initVideoProgressLayout();
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initListener() {
        // Skipped without an editor because the views were never looked up in initView.
        if (mTXVideoEditor == null) return;
        mVideoPlayerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes false, so a tap pauses running video, resumes a paused one and starts a
                // stopped one over the cut.
                playVideo(false);
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onBackPressed();
            }
        });
        mTVDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startGenerateVideo();
            }
        });
    }


    private void initPlayerLayout() {
        // Binds the editor's preview to the frame layout found in initView, so initView must have
        // run first.
        TXVideoEditConstants.TXPreviewParam param = new TXVideoEditConstants.TXPreviewParam();
        param.videoView = mVideoPlayerLayout;
        param.renderMode = TXVideoEditConstants.PREVIEW_RENDER_MODE_FILL_EDGE;
        mTXVideoEditor.initWithPreview(param);

    }

    /**
     * 视频裁剪界面的实现
     */
    private void initVideoProgressLayout() {
        mVideoCutterLayout = (VideoCutterLayout) findViewById(R.id.view_video_process);
        mVideoCutterLayout.setVideoAction(this);
        // Thumbnail generation starts here and is stopped before export and in onDestroy.
        mVideoCutterLayout.startGetThumb();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        // Keeps the screen on during preview and export; the flag is cleared in onDestroy.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(bundle);

    }

    @Override
    public void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Teardown runs in this order: thumbnails, the wrapper's cached thumbnails, then stopPlay
        // while the editor is still set, then cancel and listener removal.
        if (mVideoCutterLayout != null) {
            mVideoCutterLayout.stopCreateThumbs();
            mVideoCutterLayout = null;
        }
        TCVideoEditorWrapper.getInstance().clearThumbnails();
        if (mTXVideoEditor != null) {
            stopPlay();
            mTXVideoEditor.cancel();
            mTXVideoEditor.setThumbnailListener(null);
            mTXVideoEditor.setVideoProcessListener(null);
            mTXVideoEditor = null;
        }
        mEditorWrapper.removeTXVideoPreviewListenerWrapper(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-registers the listener removed in onPause. playVideo(false) then starts the cut when
        // idle or stopped, and resumes after the pause that onPause made.
        mEditorWrapper.addTXVideoPreviewListenerWrapper(this);
        playVideo(false);
    }

    @Override
    public void pausePlay() {
        // Only running playback can be paused; the play icon and its word are shown again.
        if (mCurrentState == CST_STATE_RESUMED || mCurrentState == CST_STATE_PALYING) {
            mTXVideoEditor.pausePlay();
            mCurrentState = CST_STATE_PLAY_PAUSE;
            mImagePlay.setVisibility(View.VISIBLE);
            mTextPlay.setVisibility(View.VISIBLE);
        }
    }

    public void resumePlay() {
        // Only acts after pausePlay. RESUMED is treated like PLAYING by pausePlay and stopPlay.
        if (mCurrentState == CST_STATE_PLAY_PAUSE) {
            mTXVideoEditor.resumePlay();
            mCurrentState = CST_STATE_RESUMED;
            mImagePlay.setVisibility(View.GONE);
            mTextPlay.setVisibility(View.GONE);
        }
    }

    public void stopPlay() {
        // Stopping is allowed from the playing, paused and seeking states but not from IDLE,
        // PREVIEWING_STOP or GENERATE, so a second call does nothing.
        if (mCurrentState == CST_STATE_RESUMED || mCurrentState == CST_STATE_PALYING || mCurrentState == CST_STATE_PREVIEWING || mCurrentState == CST_STATE_PLAY_PAUSE) {
            mTXVideoEditor.stopPlay();
            mCurrentState = CST_STATE_PREVIEWING_STOP;
            mImagePlay.setVisibility(View.VISIBLE);
            mTextPlay.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void startPlay(long startTime, long endTime) {

        // Starting is refused while playing, paused or generating. A caller that wants to restart
        // must call stopPlay first, as onPreviewFinishedWrapper does.
        if (mCurrentState == CST_STATE_IDLE || mCurrentState == CST_STATE_PREVIEWING_STOP || mCurrentState == CST_STATE_PREVIEWING) {
            mTXVideoEditor.startPlayFromTime(startTime, endTime);

            mCurrentState = CST_STATE_PALYING;
            isPreviewFinish = false;
            mImagePlay.setVisibility(View.GONE);
            mTextPlay.setVisibility(View.GONE);
        }
    }

    @Nullable
    private VideoBean initPressVideoBean(String outVideoPath) {
        MediaMetadataRetriever mmr = null;
        try {
            File file = new File(outVideoPath);
            if (!file.exists()) {
                return null;
            }
            // 创建 MediaMetadataRetriever 对象
            mmr = new MediaMetadataRetriever();
            mmr.setDataSource(outVideoPath);
            int angle = CommonUtil.toInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            int videoWidth = CommonUtil.toInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int videoHeight = CommonUtil.toInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            long videoMSDuration = CommonUtil.toLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            Bitmap coverBitmap = mmr.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST);
            String coverPath = PictureUtils.saveImageToSDForEdit(coverBitmap, PictureUtils.getSaveCoverDir(this)
                    , System.currentTimeMillis() + "_cover" + ".jpg");
            // Released and nulled on the success path so that the catch block does not release it
            // a second time.
            mmr.release();
            mmr = null;

            // Width and height are stored as shown on screen: a 1920x1080 stream with rotation 90
            // becomes 1080 wide and 1920 high.
            if (angle == 90 || angle == 270) {
                int temp = videoWidth;
                videoWidth = videoHeight;
                videoHeight = temp;
            }
            return VideoBean.newBuilder()
                    .videoWidth(videoWidth)
                    .videoHeight(videoHeight)
                    .videoMSDuration(videoMSDuration)
                    .mHomeOrientation(0)
                    .videoPath(outVideoPath)
                    .coverPath(coverPath)
                    .build();
        }catch (Throwable t){
            // Any failure, checked or not, releases the retriever and is rethrown as it is through
            // sneakyThrow.
            if (mmr != null) {
                try { mmr.release(); } catch (Exception ignored) { }
            }
            throw sneakyThrow(t);
        }
    }

    // 原样抛出异常，不做包装
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // The cast to T is unchecked and erased at runtime, so a checked exception leaves without
        // a throws clause. The RuntimeException return type only lets callers write throw, so the
        // compiler sees the method end.
        throw (T) t;
    }


    /**
     * Asks the media scanner to index the exported file so that it appears in the device's media
     * library.
     */
    public void notifyContentProvider(File file) {
        Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanFileIntent.setData(Uri.fromFile(file));
        sendBroadcast(scanFileIntent);
    }




    private void startGenerateVideo() {
        long start = mEditorWrapper.getCutterStartTime();
        long end = mEditorWrapper.getCutterEndTime();
        // For example, a cut from 2000 to 2500 ms lasts 500 ms and is rejected.
        if ((end - start) < 1 * 1000L) {
            OrangeToast.showToast("视频剪裁不能小于1秒！");
            return;
        }
        // getMaxDuration is in seconds, since it is multiplied by 1000. The message shows minutes
        // only when the limit exceeds 60, so a limit of exactly 60 reads as 60 seconds.
        if ((end - start) > mEditorWrapper.getMaxDuration() * 1000L) {
            OrangeToast.showToast("视频剪裁不能大于" + ((mEditorWrapper.getMaxDuration()>60) ? mEditorWrapper.getMaxDuration() / 60 + "分钟!" : mEditorWrapper.getMaxDuration() + "秒!"));
            return;
        }
        // The done button stays disabled until stopGenerate re-enables it after a failure; on
        // success the activity finishes.
        mTVDone.setEnabled(false);
        showLoadingDialog("视频处理中，请耐心等待...", false);
        stopPlay();
        // Preview and thumbnail work stop before export so that the editor is used only for
        // generation.
        mTXVideoEditor.cancel();
        if (mVideoCutterLayout != null) {
            mVideoCutterLayout.stopCreateThumbs();
        }

        // GENERATE blocks startPlay, pausePlay and stopPlay, and marks an export that onPause and
        // stopGenerate cancel.
        mCurrentState = CST_STATE_GENERATE;
        final File file = VideoUtil.createTmpVideoFile(TCVideoEditorWrapper.getInstance().getWaterPath());
        VideoBean orgItem = mEditorWrapper.getOrgVideoBean();
        // The watermark is added only when the original path does not contain the watermark path.
        // Its rectangle comes from the original video size and the watermark bitmap size.
        if (!orgItem.getVideoPath().contains(mEditorWrapper.getWaterPath())) {
            mTXVideoEditor.setWaterMark(TCVideoEditorWrapper.getInstance().getWaterBitmap(), VideoUtil.getWaterRect(new Point(orgItem.getVideoWidth(), orgItem.getVideoHeight()),
                    new Point(TCVideoEditorWrapper.getInstance().getWaterBitmap().getWidth(), TCVideoEditorWrapper.getInstance().getWaterBitmap().getHeight())));
        }
        mImagePlay.setVisibility(View.VISIBLE);
        mTextPlay.setVisibility(View.VISIBLE);
        // The cut end is extended 100 ms past the cutter end, and the video and audio bitrates are
        // fixed at 1024 and 32.
        mTXVideoEditor.setCutFromTime(start, end + 100);
        mTXVideoEditor.setVideoBitrate(1024);
        mTXVideoEditor.setAudioBitrate(32);
        mTXVideoEditor.setVideoGenerateListener(new TXVideoEditer.TXVideoGenerateListener() {
            @Override
            public void onGenerateProgress(float progress) {
            }

            // On success the file is scanned, a bean is built from it and returned. On failure, or
            // when the file cannot be read, a message is shown and stopGenerate resets the screen.
            @Override
            public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result) {
                dismissLoadingDialog();
                if (result.retCode == TXVideoEditConstants.GENERATE_RESULT_OK) {
                    notifyContentProvider(file);
                    //返回处理后的视频
                    VideoBean recordingVideoBean = initPressVideoBean(file.getAbsolutePath());
                    if (recordingVideoBean == null) {
                        OrangeToast.showToast("抱歉！无法处理此视频！请联系客服！");
                        stopGenerate();
                        return;
                    }
                    beginActivityResult(recordingVideoBean);

                } else {
                    OrangeToast.showToast(result.descMsg);
                    stopGenerate();
                }
            }
        });
        // Exports at the SDK's 540P compression preset into the temporary file; the listener above
        // reports the result.
        mTXVideoEditor.generateVideo(TXVideoEditConstants.VIDEO_COMPRESSED_540P, file.getAbsolutePath());

    }

    /**
     * Sets RESULT_OK with the bean under KEY_RESULT_DATA and closes the screen.
     */
    private void beginActivityResult(VideoBean recordingVideoBean) {
        if(recordingVideoBean == null)
            OrangeToast.showToast("抱歉，视频生成出错！");
        else {
            Intent intent = new Intent();
            intent.putExtra(KEY_RESULT_DATA, recordingVideoBean);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Extra key for the returned VideoBean, read by the caller of newInstanceForResult.
     */
    public static final String KEY_RESULT_DATA = "a";
    private static final String TAG = "VideoEditActivityV2";

    /**
     * Only acts during generation. It closes the dialog, re-enables the done button, returns to
     * IDLE so that playback can start again, and cancels the editor.
     */
    private void stopGenerate() {
        if (mCurrentState == CST_STATE_GENERATE) {
            dismissLoadingDialog();
            mTVDone.setEnabled(true);
            mTVDone.setClickable(true);
            mCurrentState = CST_STATE_IDLE;
            if (mTXVideoEditor != null) {
                mTXVideoEditor.cancel();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen pauses preview and aborts a running export, which also returns the
        // state to IDLE. Removing the listener stops preview callbacks until onResume.
        pausePlay();
        if (mCurrentState == CST_STATE_GENERATE) {
            stopGenerate();
        }
        mEditorWrapper.removeTXVideoPreviewListenerWrapper(this);
    }

    public FrameLayout           mVideoPlayerLayout; //视频播放视图
    public VideoCutterLayout     mVideoCutterLayout; //视频裁剪视图
    public TXVideoEditer mTXVideoEditor;
    /**
     * Holds one of the CST_STATE values; each play, pause, resume and stop method checks it before
     * calling the editor.
     */
    public int             mCurrentState = CST_STATE_IDLE;  //记录当前的状态
    public ImageView       mImagePlay;
    public TextView        mTextPlay;// the word on the play button, shown and hidden with it
    public TCVideoEditorWrapper  mEditorWrapper;

    /**
     * Set when the editor reports the end of the preview, and cleared on each start or seek.
     */
    public boolean isPreviewFinish;
    /**
     * Last seek position in ms from previewAtTime, used by playVideo to continue from that point.
     */
    public long mPreviewAtTime;

    public TextView     mTVDone;

    /**
     * Values are only compared for equality; play, pause, resume and stop each accept a fixed set
     * of them.
     */
    private static final int CST_STATE_IDLE = 0; //处于正常状态
    private static final int CST_STATE_PALYING = 1; //处于正在播放状态
    private static final int CST_STATE_RESUMED = 2; //暂停后恢复播放
    private static final int CST_STATE_PLAY_PAUSE = 3; //处于播放暂停状态
    private static final int CST_STATE_PREVIEWING_STOP = 4; //预览停止
    private static final int CST_STATE_PREVIEWING = 6; // 预览中
    private static final int CST_STATE_GENERATE = 8;//视频生成中

}
