/*
 * Binds a long-video item. It sizes a cover and an optional blurred backdrop from the screen width
 * and the video resolution. For the play-target item it hands an AdapterMtVideoViewBinder to the
 * host, which attaches a player into flStub, and starts playback unless the host intercepts. A
 * mask overlay is kept in front; showControls and hideControls slide the player's active
 * controller in and out, keep the dozing flag and report it to the host, with hideTask queued
 * three seconds after controls appear. Listener classes read and change this state, and call the
 * private show, hide and blur methods, through the static accessors.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet;

import callbacks.VideoBinderCallback;
import callbacks.VideoHideAnimatorListener;
import callbacks.VideoHideTask;
import callbacks.VideoMaskClickListener;
import callbacks.VideoRotationChangedListener;
import callbacks.VideoShowAnimatorListener;
import callbacks.VideoStateListener;

import android.graphics.Point;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.request.RequestOptions;
import com.zenderen.android.log.L;
import com.zenderen.android.util.CommonUtil;
import com.zenderen.android.util.ScreenUtil;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.modules.global.glide.transformations.BlurTransformation;
import com.ralrarix.mtvideo.MTVideoView;
import com.ralrarix.mtvideo.adapter.AdapterMtVideoViewBinder;

import osp.leobert.android.vh.reporter.ViewHolder;

@ViewHolder(
        usage = "Detail *文章各类详情*",
        version = 1,
        alias = "文章-长视频")
public class VideoVH extends AbsViewHolder<VideoVO> {
    @BindView(R.id.id_dynamicView_video_container)
    public LinearLayout videoContainer;
    @BindView(R.id.id_dynamicView_video_blur)
    public ImageView imgBlur;
    @BindView(R.id.id_dynamicView_video_cover)
    public ImageView imgCover;
    @BindView(R.id.id_dynamicView_video_duration)
    public TextView tvDuration;

    @BindView(R.id.id_arrow)
    public ImageView imgArrow;
    @BindView(R.id.id_dynamicView_text)
    public TextView tvDesc;
    @BindView(R.id.id_video_loading_pb)
    public ProgressBar dozeProgressBar;

    @BindView(R.id.fl_mask)
    public FrameLayout flMask;

    @BindView(R.id.fl_stub)
    public FrameLayout flStub;

    /**
     * Created once in initViews and kept across binds; only its layout params change for each
     * item.
     */
    public AdapterMtVideoViewBinder mtVideoViewBinder;

    public VideoVO data;

    public final ItemInteract interact;

    public MTVideoView.ControllerWrapper.StateListener stateListener;

    public View.OnClickListener maskClickListener = new VideoMaskClickListener(this);

    @MTVideoView.OrientationMode
    public int orientationMode = 1;
    public boolean paused = false;

    public MTVideoView.OnRenderRotationChangedListener rotationListener = new VideoRotationChangedListener(this);

    /**
     * Set by hideControls and cleared by showControls and resetDozeProgress.
     */
    public boolean dozing = false;

    public YoYo.YoYoString showAnimator;

    public YoYo.YoYoString hideAnimator;

    /**
     * Posted on itemView by showControls. It is removed when controls are shown again or when a
     * non-target item is bound.
     */
    public Runnable hideTask = new VideoHideTask(this);

    /**
     * Raw value from setVideoType; read through getVideoType, which maps zero or negative values
     * to 332.
     */
    public int type;


    /**
     * Host side of the player. callBind receives the binder when a play-target item is bound,
     * needIntercept decides whether setData starts playback, and onDozeOrNormal reports when
     * controls hide or return.
     */
    public interface ItemInteract {
        void callBind(AdapterMtVideoViewBinder binder);

        void callOnLandscape(MTVideoView mtVideoView, VideoVO data);

        void callOnPortrait(MTVideoView mtVideoView, VideoVO data);

        void notifyVideoStop(int type, VideoVO data, MTVideoView mtVideoView, int curType);

        void notifyVideoPause(int type, VideoVO data, MTVideoView mtVideoView, int curType);

        void notifyVideoResume(int type, VideoVO data, MTVideoView mtVideoView, int curType);

        void notifyVideoPlay(int type, VideoVO data, MTVideoView mtVideoView, int curType);

        void onAttachedToWindow(VideoVH videoVH, VideoVO data);

        void onDetachedFromWindow(VideoVH videoVH, VideoVO data);

        void try2Preview(int type, VideoVO data);
        void onDozeOrNormal(boolean isDoze, int videoType);

        boolean needIntercept(MTVideoView mtVideoView, VideoVO data, int curType);

        boolean isFrontend();
    }

    /**
     * Forwards attach and detach with the current item, which is still null if setData has not
     * run.
     */
    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        if (interact != null) {
            interact.onAttachedToWindow(this, data);
        }
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        if (interact != null) {
            interact.onDetachedFromWindow(this, data);
        }
    }

    /**
     * The field initializers for the mask, rotation and hide listeners run after super returns and
     * before initViews. initViews dereferences flStub, flMask and dozeProgressBar, so those bound
     * fields must already be set when super(itemView) finishes.
     */
    public VideoVH(View itemView, ItemInteract interact) {
        super(itemView);

        this.interact = interact;
        initViews();
    }

    // Static accessors for the listener classes.
    public static ItemInteract interactOf(VideoVH vh) {
        return vh.interact;
    }

    public static VideoVO dataOf(VideoVH vh) {
        return vh.data;
    }

    public static int orientationModeOf(VideoVH vh) {
        return vh.orientationMode;
    }

    /**
     * Both setters return the value they were given.
     */
    public static int setOrientationMode(VideoVH vh, int orientationMode) {
        vh.orientationMode = orientationMode;
        return orientationMode;
    }

    public static void callShowControls(VideoVH vh) {
        vh.showControls();
    }

    public static boolean isPaused(VideoVH vh) {
        return vh.paused;
    }

    public static boolean setPaused(VideoVH vh, boolean paused) {
        vh.paused = paused;
        return paused;
    }

    public static boolean isDozing(VideoVH vh) {
        return vh.dozing;
    }

    public static void callHideControls(VideoVH vh) {
        vh.hideControls();
    }

    public static MTVideoView.ControllerWrapper.StateListener stateListenerOf(VideoVH vh) {
        return vh.stateListener;
    }

    public static MTVideoView.OnRenderRotationChangedListener rotationListenerOf(VideoVH vh) {
        return vh.rotationListener;
    }

    public static void callLoadBlurImage(VideoVH vh, ImageView imageView, String url) {
        vh.loadBlurImage(imageView, url);
    }

    public VideoVO getData() {
        return data;
    }

    /**
     * The binder places the player in flStub at a 180dp height, which setData later replaces. The
     * mask is raised above it and takes clicks, and the doze progress bar starts hidden.
     */
    private void initViews() {
        stateListener = new VideoStateListener(this);

        VideoBinderCallback callback = new VideoBinderCallback(this);

        mtVideoViewBinder = new AdapterMtVideoViewBinder(flStub, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.convertDpToPx(getContext(), 180f)), callback);

        flMask.bringToFront();
        flMask.setOnClickListener(maskClickListener);

        resetDozeProgress();
    }

    /**
     * Loads the cover as webp with the same default image for the loading, null-url and error
     * cases, and blurs it before it is shown.
     */
    private void loadBlurImage(ImageView imageView, String url) {
        ImageLoader
                .Factory
                .with(imageView)
                .custom(imageView)
                .load(GlideUrlFactory.webp(url))
                .placeholder(R.drawable.bg_default)
                .fallback(R.drawable.bg_default)
                .error(R.drawable.bg_default)
                .apply(
                        RequestOptions.bitmapTransform(
                                new BlurTransformation(1, 20)
                        )
                )
                .into(imageView);

    }

    @Override
    public void setData(VideoVO data) {
        this.data = data;


        Point point = this.data.parseResolution();

        if (!TextUtils.isEmpty(this.data.getDesc())) {
            tvDesc.setVisibility(View.VISIBLE);
            imgArrow.setVisibility(View.VISIBLE);
        } else {
            tvDesc.setVisibility(View.GONE);
            imgArrow.setVisibility(View.GONE);
        }
        tvDesc.setText(this.data.getDesc());

        // Usable width is the screen width minus the container's side margins, e.g. 1080 - 30 - 30
        // = 1020 px. The cast requires the container's params to be MarginLayoutParams.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) videoContainer.getLayoutParams();
        int marginWidth = layoutParams.leftMargin + layoutParams.rightMargin;
        int w = ScreenUtil.getScreenWidth(getContext()) - marginWidth;

        ViewGroup.LayoutParams imgCoverLp = imgCover.getLayoutParams();
        ViewGroup.LayoutParams imgBlurLp = imgBlur.getLayoutParams();

        if (this.data.isWideVideoInPortrait()) {
            // 横向视频在竖向情况下，原始样式是原比例，那么我们这里还是保持原封不动
            imgBlur.setVisibility(View.INVISIBLE);

            // With w = 1020 the cover is 1020 x 573, because integer division drops the .75 of
            // 573.75.
            imgCoverLp.height = w * 9 / 16;
            imgCoverLp.width = w;
            imgCover.setLayoutParams(imgCoverLp);
        } else {
            // 一直按照 16：9 模糊 cover
            imgBlurLp.width = w;
            imgCoverLp.height = imgBlurLp.height = imgBlurLp.width * 9 / 16;
            // Cover width keeps the video's own ratio at the 16:9 height; a 720x1280 resolution
            // gives 573 * 720 / 1280 = 322 px.
            imgCoverLp.width = imgCoverLp.height * point.x / point.y;

            imgBlur.setLayoutParams(imgBlurLp);
            imgBlur.setVisibility(View.VISIBLE);
            imgCover.setLayoutParams(imgCoverLp);

            loadBlurImage(imgBlur, this.data.getCoverUrl());
        }

        // The player always gets a full-width 16:9 box, whatever the video's ratio.
        ViewGroup.LayoutParams mtLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        mtLp.height = w * 9 / 16;
        mtLp.width = w;
        mtVideoViewBinder.resetLayoutParams(mtLp);

        ImageLoader.Factory.with(getContext()).custom(imgCover, RequestOptions.centerCropTransform())
                .loadImg(imgCover, this.data.getCoverUrl(), R.drawable.bg_default);

        tvDuration.setText(CommonUtil.isNull(this.data.getDuration()));

        // interact is used here without a null check, so a play-target item needs a holder built
        // with a non-null ItemInteract.
        if (this.data.isPlayTarget()) {
            interact.callBind(mtVideoViewBinder);
            // Raised again after the player is bound, so the mask is not left behind it.
            flMask.bringToFront();

            MTVideoView mtVideoView = mtVideoViewBinder.getMtVideoHolder();
            // With no player the method returns here and leaves the mask as it was.
            if (mtVideoView == null) {
                L.e("lmsg", "you must bind an non null mtVideoView");
                return;
            }

            // The adapter position is passed as curType. When the host does not intercept, the
            // mask is hidden and playback starts at once.
            if (!interact.needIntercept(mtVideoView, this.data, getAdapterPosition())) {
                flMask.setVisibility(View.GONE);
                mtVideoView.startPlay();
            }

        } else {
            // A non-target item is marked paused. Any pending auto-hide is cancelled so it cannot
            // fire on this row, and the mask is shown.
            paused = true;
            itemView.removeCallbacks(hideTask);

            flMask.setVisibility(View.VISIBLE);
            flMask.bringToFront();

            // Only type 331 resets and hides the progress bar here.
            if (getVideoType() == 331) {
                dozeProgressBar.setProgress(0);
                dozeProgressBar.setVisibility(View.GONE);
            }
        }
    }

    private void resetDozeProgress() {
        dozing = false;
        dozeProgressBar.setVisibility(View.GONE);
    }

    public void setVideoType(int type) {
        this.type = type;
    }

    /**
     * Example: 0 or -5 gives 332, while 331 stays 331.
     */
    public int getVideoType() {
        return type <= 0 ? 332 : type;
    }

    /**
     * dozing is set first, but a non-target item ends with it false again through
     * resetDozeProgress and runs no animation. Otherwise a 200 ms slide-out runs on the active
     * controller unless one is already running. The host is told of the doze state even when no
     * player is bound.
     */
    private void hideControls() {
        dozing = true;
        if (showAnimator != null) {
            showAnimator.stop(true);
        }

        if (!this.data.isPlayTarget()) {
            resetDozeProgress();
            return;
        }

        MTVideoView mtVideoView = mtVideoViewBinder.getMtVideoHolder();
        if (mtVideoView != null) {
            if (hideAnimator == null || !hideAnimator.isRunning()) {
                hideAnimator = YoYo.with(Techniques.SlideOutDown)
                        .duration(200)
                        .withListener(
                                new VideoHideAnimatorListener(this, mtVideoView)
                        )
                        .playOn(mtVideoView.getControllerWrapper().getActivatedController().asView());
            }
        }
        if (interact != null) {
            interact.onDozeOrNormal(true, getVideoType());
        }
        flMask.bringToFront();
    }

    /**
     * The controller wrapper is made visible before the slide-in, so the 200 ms animation can be
     * seen. Because removeCallbacks runs first, repeated calls restart the three-second auto-hide
     * instead of queuing several.
     */
    private void showControls() {
        dozing = false;
        itemView.removeCallbacks(hideTask);
        if (!this.data.isPlayTarget()) {
            resetDozeProgress();
            return;
        }

        if (hideAnimator != null) {
            hideAnimator.stop(true);
        }

        MTVideoView mtVideoView = mtVideoViewBinder.getMtVideoHolder();
        if (mtVideoView != null) {
            mtVideoView.getControllerWrapper().setVisibility(View.VISIBLE);

            if (showAnimator == null || !showAnimator.isRunning()) {
                showAnimator = YoYo.with(Techniques.SlideInUp)
                        .duration(200)
                        .withListener(
                                new VideoShowAnimatorListener(this)
                        )
                        .playOn(mtVideoView.getControllerWrapper().getActivatedController().asView());
            }
        }

        if (interact != null) {
            interact.onDozeOrNormal(false, getVideoType());
        }

        flMask.bringToFront();

        itemView.postDelayed(hideTask, 3000);
    }

    /**
     * Holders from one Creator share its ItemInteract, and the layout is inflated without a
     * parent.
     */
    public static final class Creator extends ViewHolderCreator {
        public final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_dynamic_view_video_item, null);
            return new VideoVH(itemView, interact);
        }
    }
}
