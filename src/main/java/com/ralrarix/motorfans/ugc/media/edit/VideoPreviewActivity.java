/*
 * Previews a local video and hands a VideoBean back to the caller. It reads the file's metadata
 * and first frame to build a bean for the original video and a cover image. That bean, the
 * watermark bitmap and settings, and a TXVideoEditer are shared through the TCVideoEditorWrapper
 * singleton, which is cleared on create and on destroy. Tapping the video starts looped playback
 * on first use and afterwards toggles pause and resume, hiding the top and bottom bars while
 * playing. "Edit" opens the editor only when the editor accepted the path. "Complete" returns the
 * original, or first generates a watermarked 540p copy and returns a bean read from that copy.
 */
package com.ralrarix.motorfans.ugc.media.edit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.log.L;
import com.zenderen.android.util.CommonUtil;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.ugc.R;
import com.ralrarix.motorfans.ugc.VideoUtil;
import com.ralrarix.motorfans.ugc.media.capture.bean.VideoBean;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;

import java.io.File;

/**
 * 小视频预览
 */
public class VideoPreviewActivity extends CommonActivity {
    /**
     * Launch-intent keys; newInstanceForResult writes all four and initView/initData read them
     * back.
     */
    public static final String KEY_PATH = "p";
    public static final String KEY_DESC = "e";
    public static final String KEY_WATER_DIR = "d";
    public static final String KEY_MAX_DURATION = "m";

    /**
     * Result-intent keys, read by the caller; KEY_RESULT_OLD_PATH has the same value as KEY_PATH
     * but lives in a different Intent, so they do not collide.
     */
    public static final String KEY_RESULT_VIDEO = "a";// startForResult 参数
    public static final String KEY_RESULT_OLD_PATH = "p";// startForResult 参数

    public TXCloudVideoView mViewVideo;
    public ImageView mImagePoint;
    public TextView mTextPoint;// the word on the play button, shown and hidden with it
    public ImageView mImageBack;
    public TextView mTextEditTip;
    public TextView mTextEdit;
    public View mViewSpace;
    public TextView mTextComplete;
    public FrameLayout mFrameLayoutTop;
    public LinearLayout mLinearLayoutBottom;
    public ImageView mImageCover;
    public String mVideoPath;
    public TXVideoEditer mVideoEditor;
    public TXVodPlayer mTXVodPlayer;
    /**
     * Rotation handed to the player, the inverse of the file's rotation tag; set in
     * initOriginalVideoBean before any preparePlay call.
     */
    public int mPlayerRotation;
    /**
     * First-frame cover shown until playback begins; owned by this screen and recycled in
     * onDestroy.
     */
    public Bitmap mVideoCoverBmp;

    public final int REQUEST_CODE_EDIT = 200;

    /**
     * Only meaningful once mVideoPlay is true; the video click uses it to choose between pause and
     * resume.
     */
    public boolean mVideoPause;
    public boolean mVideoPlay;//是否开始播放

    /**
     * Set only when onPause paused a running video, so onResume restarts just that case and a
     * video the user paused stays paused.
     */
    public boolean mAutoPause;//是否自动暂停
    public VideoBean mOriginalVideoBean;
    /**
     * Return code of TXVideoEditer.setVideoPath; 0 lets the edit button open the editor, and the
     * two handled error codes each show a toast.
     */
    public int mHandlerVideoResult;//视频预处理结果


    /**
     * 启动预览页面
     */
    public static void newInstanceForResult(@NonNull Activity activity, int requestCode, @NonNull String videoPath, String videoDesc, String waterDir, long maxDuration) {
        // Nothing is launched for an empty path; the caller gets no result at all.
        if (TextUtils.isEmpty(videoPath)) {
            OrangeToast.showToast("无效的本地视频地址！");
            return;
        }

        final Intent intent = new Intent(activity, VideoPreviewActivity.class);
        intent.putExtra(KEY_PATH, videoPath);
        intent.putExtra(KEY_DESC, videoDesc);
        intent.putExtra(KEY_WATER_DIR, waterDir);
        intent.putExtra(KEY_MAX_DURATION, maxDuration);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Cleared before super.onCreate so leftovers from an earlier session are dropped without
        // wiping what this screen's own setup stores in the wrapper afterwards.
        TCVideoEditorWrapper.getInstance().clear();
        super.onCreate(savedInstanceState);
        // Reads mVideoPath, so it relies on initData having set it by the time super.onCreate
        // returns.
        preHandlerVideo();
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        TCVideoEditorWrapper.getInstance().setWaterBitmap(BitmapFactory.decodeResource(getResources(), com.ralrarix.motorfans.ugc.R.drawable.motorfans_shuiyin));
        // The default of 15 only applies when the activity is started without
        // newInstanceForResult, which always writes this extra.
        TCVideoEditorWrapper.getInstance().setMaxDuration(getIntent().getLongExtra(KEY_MAX_DURATION, 15));
        TCVideoEditorWrapper.getInstance().setWaterPath(getIntent().getStringExtra(KEY_WATER_DIR));

        mVideoPath = getIntent().getStringExtra(KEY_PATH);
        mTXVodPlayer = new TXVodPlayer(this);
        mViewVideo.disableLog(true);
        initOriginalVideoBean();
        // If the metadata read failed, mVideoCoverBmp is still null here and the cover shows
        // nothing while the activity finishes.
        mImageCover.setImageBitmap(mVideoCoverBmp);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void initView() {
        mViewVideo = findViewById(R.id.view_video);
        mImagePoint = findViewById(R.id.iv_point);
        mTextPoint = findViewById(R.id.iv_point_word);
        mImageBack = findViewById(R.id.iv_back);
        mTextEditTip = findViewById(R.id.tv_edit_tip);
        mTextEdit = findViewById(R.id.tv_edit);
        mViewSpace = findViewById(R.id.view_space);
        mTextComplete = findViewById(R.id.tv_complete);
        mFrameLayoutTop = findViewById(R.id.view_top);
        mLinearLayoutBottom = findViewById(R.id.view_bottom);
        mImageCover = findViewById(R.id.iv_cover);

        String desc = getIntent().getStringExtra(KEY_DESC);
        // With a description, the tip replaces the space and the complete button, so the user can
        // only go through the edit screen.
        if (TextUtils.isEmpty(desc)) {
            mTextEditTip.setVisibility(View.GONE);
        } else {
            mViewSpace.setVisibility(View.GONE);
            mTextComplete.setVisibility(View.GONE);
            mTextEditTip.setText(desc);
        }
    }


    @Override
    public void initListener() {
        mImageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mViewVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Three states: not yet started, playing, paused; the first tap creates playback,
                // later taps toggle it.
                if (mVideoPlay) {
                    if (mVideoPause) {
                        videoResume();
                    } else {
                        videoPause();
                    }
                } else {
                    // mVideoPlay stays false on failure, so the next tap retries preparePlay from
                    // scratch.
                    mVideoPlay = preparePlay();
                    if (mVideoPlay) {
                        setResumeUI();
                    } else {
                        OrangeToast.showToast("抱歉，播放失败！");
                    }
                }
            }
        });

        mTextEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 按预处理结果决定能否进入编辑
                switch (mHandlerVideoResult) {
                    // Any result code other than these three makes the tap do nothing.
                    case 0:
                        VideoEditActivityV2.newInstanceForResult(VideoPreviewActivity.this, REQUEST_CODE_EDIT);
                        break;
                    case -1004:
                        OrangeToast.showToast("暂不支持非单双声道的视频格式");
                        break;
                    case -100003:
                        OrangeToast.showToast("不支持的视频格式！");
                        break;
                }
            }
        });

        mTextComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled first so a second tap can't start a second generate run. A failed run
                // enables it again.
                v.setEnabled(false);
                handlerResultVideo();
            }
        });
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_preview_video;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the edit screen is forwarded, returning the edited bean to this
        // screen's caller as its own result.
        if (requestCode == REQUEST_CODE_EDIT && resultCode == RESULT_OK) {
            beginActivityResult((VideoBean) data.getSerializableExtra(KEY_RESULT_VIDEO));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onDestroy() {
        // Cover is recycled before the view and player are torn down; the cover ImageView must not
        // be drawn afterwards.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        recycleSelfBitmap(mVideoCoverBmp);
        mViewVideo.onDestroy();
        stopPlay(true);
        // Releases the shared editor, watermark bitmap and bean so the next session starts empty.
        TCVideoEditorWrapper.getInstance().clear();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mViewVideo.onPause();
        // Only a video that is playing and not paused by the user is paused here and marked as
        // auto-paused.
        if (mVideoPlay && !mVideoPause) {
            mTXVodPlayer.pause();
            mAutoPause = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mViewVideo.onResume();
        if (mVideoPlay && mAutoPause) {
            mTXVodPlayer.resume();
            mAutoPause = false;
        }
    }


    private void videoPause() {
        mTXVodPlayer.pause();
        mImagePoint.setVisibility(View.VISIBLE);
        mTextPoint.setVisibility(View.VISIBLE);
        mVideoPause = true;

        // Pausing brings the top and bottom bars back so back, edit and complete can be reached.
        mFrameLayoutTop.setVisibility(View.VISIBLE);
        mLinearLayoutBottom.setVisibility(View.VISIBLE);
    }

    private void videoResume() {
        mTXVodPlayer.resume();
        setResumeUI();
    }

    /**
     * Shared by first start and resume: hides the play button, its label and both bars, and
     * records the unpaused state.
     */
    private void setResumeUI() {
        mImagePoint.setVisibility(View.GONE);
        mTextPoint.setVisibility(View.GONE);
        mVideoPause = false;

        mFrameLayoutTop.setVisibility(View.GONE);
        mLinearLayoutBottom.setVisibility(View.GONE);
    }

    private boolean preparePlay() {
        mTXVodPlayer.setPlayerView(mViewVideo);
        mTXVodPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {
                switch (event) {
                    // The cover stays over the video until the first frame plays, then is hidden
                    // for good.
                    case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
                        mImageCover.setVisibility(View.GONE);
                        break;
                    case TXLiveConstants.PLAY_EVT_PLAY_END:
                        // Together with setLoop(true) this keeps the preview running when a pass
                        // ends.
                        mTXVodPlayer.resume();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {
            }
        });

        mTXVodPlayer.enableHardwareDecode(false);//关闭本地视频的硬解
        // Uses the inverse rotation computed from the file's rotation tag so portrait clips are
        // drawn upright.
        mTXVodPlayer.setRenderRotation(mPlayerRotation);
        mTXVodPlayer.setRenderMode(1);

        // 进行循环播放
        mTXVodPlayer.setLoop(true);

        TXVodPlayConfig config = new TXVodPlayConfig();
        mTXVodPlayer.setConfig(config);

        // startPlay returns 0 on success; any other value makes the caller show a failure toast.
        return 0 == mTXVodPlayer.startPlay(mVideoPath);
    }


    /**
     * Null-checked because onDestroy can run before initData has created the player.
     */
    public void stopPlay(boolean clearLastFrame) {
        if (mTXVodPlayer != null) {
            mTXVodPlayer.setPlayListener(null);
            mTXVodPlayer.stopPlay(clearLastFrame);
        }
    }

    private void preHandlerVideo() {
        mVideoEditor = new TXVideoEditer(this);
        // Only the result code is kept here; the editor instance is reused later for watermarking
        // and generation.
        mHandlerVideoResult = mVideoEditor.setVideoPath(mVideoPath);
        TCVideoEditorWrapper.getInstance().setEditor(mVideoEditor);
    }


    @SuppressLint("NewApi")
    private void initOriginalVideoBean() {
        mPlayerRotation = 0;
        int videoWidth, videoHeight, btiRate;
        long videoDuration;
        MediaMetadataRetriever metaDataRetriever = new MediaMetadataRetriever();
        try {
            // An unreadable file ends the screen with a toast; fields derived below keep their
            // defaults.
            metaDataRetriever.setDataSource(mVideoPath);
        } catch (Exception ex) {
            try { metaDataRetriever.release(); } catch (Exception ignored) { } // release throws IOException since API 29
            OrangeToast.showToast("无效的本地视频地址！");
            finish();
            return;
        }

        int rotation = CommonUtil.toInt(metaDataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));

        videoWidth = CommonUtil.toInt(metaDataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        videoHeight = CommonUtil.toInt(metaDataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        btiRate = CommonUtil.toInt(metaDataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
        videoDuration = CommonUtil.toLong(metaDataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

        L.d("testVideo", "rotation = " + rotation + " width = " + videoWidth + " height = " + videoHeight + " bitrate = " + btiRate + " duration = " + videoDuration);

        // OPTION_CLOSEST takes the frame nearest to time 0, not just the nearest key frame.
        mVideoCoverBmp = metaDataRetriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST);

        try { metaDataRetriever.release(); } catch (Exception ignored) { } // release throws IOException since API 29
        // 播放器需反向旋转，竖向视频交换宽高
        switch (rotation) {
            // Example: a 1920x1080 file tagged 90 becomes width 1080, height 1920, and the player
            // rotates by 270 to undo the tag.
            case 90:
                mPlayerRotation = 270;
                int temp = videoHeight;
                videoHeight = videoWidth;
                videoWidth = temp;
                break;
            // A 180 tag keeps width and height and is undone by a 180 player rotation.
            case 180:
                mPlayerRotation = 180;
                break;
            case 270:
                mPlayerRotation = 90;
                int tmp = videoHeight;
                videoHeight = videoWidth;
                videoWidth = tmp;
                break;
            default:
                break;
        }

        mOriginalVideoBean = VideoBean.newBuilder()
                .videoWidth(videoWidth)
                .videoHeight(videoHeight)
                .videoMSDuration(videoDuration)
                .mHomeOrientation(0)
                .videoPath(mVideoPath)
                .mBiteRate(btiRate / 1024)
                .build();
        // Shared so the edit screen and watermark placement see the upright width and height.
        TCVideoEditorWrapper.getInstance().setOrgVideoBean(mOriginalVideoBean);
    }


    private void handlerResultVideo() {
        // 水印已经处理过
        if (!TextUtils.isEmpty(TCVideoEditorWrapper.getInstance().getWaterPath())
                && mVideoPath.contains(TCVideoEditorWrapper.getInstance().getWaterPath())) {

            beginActivityResult(mOriginalVideoBean);

            return;
        }

        final long curTime = System.currentTimeMillis();
        showLoadingDialog("正在处理视频，请稍等...", false);
        // The watermark rectangle is derived from the upright original size and the watermark
        // bitmap's size.
        mVideoEditor.setWaterMark(TCVideoEditorWrapper.getInstance().getWaterBitmap(), VideoUtil.getWaterRect(new Point(mOriginalVideoBean.getVideoWidth(), mOriginalVideoBean.getVideoHeight()), new Point(TCVideoEditorWrapper.getInstance().getWaterBitmap().getWidth(), TCVideoEditorWrapper.getInstance().getWaterBitmap().getHeight())));

        // The output file is created in the watermark directory, so feeding it back later takes
        // the early-return path above.
        final File file = VideoUtil.createTmpVideoFile(TCVideoEditorWrapper.getInstance().getWaterPath());
        mVideoEditor.setVideoBitrate(1024);
        mVideoEditor.setAudioBitrate(32);
        mVideoEditor.setVideoGenerateListener(new TXVideoEditer.TXVideoGenerateListener() {
            @Override
            public void onGenerateProgress(float progress) {
                L.d("testVideo", "onGenerateProgress = " + progress);
            }

            @Override
            public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result) {
                // curTime was captured before generation, so this logs the elapsed generation time
                // in milliseconds.
                L.d("testVideo", "compress time = " + (System.currentTimeMillis() - curTime));
                dismissLoadingDialog();
                if (result.retCode == TXVideoEditConstants.GENERATE_RESULT_OK) {
                    // The media scanner is told first so the new file appears in gallery queries.
                    notifyContentProvider(file);
                    // Dimensions are re-read from the generated file rather than reused from the
                    // original bean.
                    VideoBean bean = initPressVideoBean(file.getAbsolutePath());
                    if (bean == null) {
                        OrangeToast.showToast("抱歉！无法处理视频！");
                        // Re-enabling the complete button lets the user retry after a failed run.
                        mTextComplete.setEnabled(true);
                    } else {
                        beginActivityResult(bean);
                    }
                } else {
                    OrangeToast.showToast(result.descMsg);
                    mTextComplete.setEnabled(true);
                }
            }
        });
        // Generation runs asynchronously; all outcomes arrive in the listener set above, which
        // ends the loading dialog.
        mVideoEditor.generateVideo(TXVideoEditConstants.VIDEO_COMPRESSED_540P, file.getAbsolutePath());
    }

    public void notifyContentProvider(File file) {
        // ACTION_MEDIA_SCANNER_SCAN_FILE asks the system to index the single file given as the
        // data Uri.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        sendBroadcast(intent);
    }

    private void beginActivityResult(VideoBean videoBean) {
        // A null bean leaves this screen open with a toast instead of returning a result.
        if (null == videoBean) {
            OrangeToast.showToast("抱歉，视频生成出错！");
        } else {
            Intent intent = new Intent();
            // The original path travels with the bean so the caller can tell which input produced
            // it.
            intent.putExtra(VideoPreviewActivity.KEY_RESULT_OLD_PATH, mVideoPath);
            intent.putExtra(KEY_RESULT_VIDEO, videoBean);
            setResult(RESULT_OK, intent);
            finish();
        }
    }


    @Nullable
    private VideoBean initPressVideoBean(String mediaPath) {
        int videoWidth, videoHeight;
        long videoDuration;
        MediaMetadataRetriever metaDataRetriever = new MediaMetadataRetriever();
        try {
            metaDataRetriever.setDataSource(mediaPath);
        } catch (Exception ex) {
            try { metaDataRetriever.release(); } catch (Exception ignored) { } // release throws IOException since API 29
            return null;
        }

        int rotation = CommonUtil.toInt(metaDataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));

        videoWidth = CommonUtil.toInt(metaDataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        videoHeight = CommonUtil.toInt(metaDataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        videoDuration = CommonUtil.toLong(metaDataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

        try { metaDataRetriever.release(); } catch (Exception ignored) { } // release throws IOException since API 29
        // Only 90 and 270 swap width and height; 180 and untagged files keep their stored size.
        switch (rotation) {
            case 90:
            case 270:
                int temp = videoHeight;
                videoHeight = videoWidth;
                videoWidth = temp;
                break;
            default:
                break;
        }

        return VideoBean.newBuilder()
                .videoWidth(videoWidth)
                .videoHeight(videoHeight)
                .videoMSDuration(videoDuration)
                .mHomeOrientation(0)
                .videoPath(mediaPath)
                .build();
    }


    private void recycleSelfBitmap(Bitmap bitmap) {
        // Guards against null and against recycling the same bitmap twice.
        if (null != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    @Override
    public void initPresenter() {

    }


}
