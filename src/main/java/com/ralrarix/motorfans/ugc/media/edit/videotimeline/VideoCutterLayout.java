/*
 * Draws the trim bar as two layers: a row of thumbnails and a range view on top of it.
 * startGetThumb must run first. It reads the original video from the TCVideoEditorWrapper
 * singleton, sets the initial range there, and fetches frames on a worker thread that posts each
 * thumbnail back to the UI thread. The touch handler and updateRange then read and write the range
 * only through the wrapper, so the wrapper is the single source of truth. stopCreateThumbs
 * interrupts the worker between frames.
 */
package com.ralrarix.motorfans.ugc.media.edit.videotimeline;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralrarix.motorfans.ugc.R;
import com.ralrarix.motorfans.ugc.media.edit.TCVideoEditorWrapper;

/**
 * The trim bar of the video edit page: the video's thumbnails in a row, the chosen range over
 * them. A touch pauses playback; dragging moves the nearer edge of the range to the touched time
 * and previews that frame; letting go plays the range. The range is kept in TCVideoEditorWrapper.
 */
public class VideoCutterLayout extends FrameLayout {

    /**
     * Implemented by the page that owns the player. Times are in milliseconds.
     */
    public interface VideoAction {
        void previewAtTime(long timeMs);

        void pausePlay();

        void startPlay(long startTime, long endTime);
    }

    private final LinearLayout mThumbs;
    private final View mRange;
    private VideoAction mAction;
    private Thread mThumbThread;
    /**
     * Holds the video length in ms, set by startGetThumb. While it is 0, touches are ignored and
     * the range is not drawn.
     */
    private long mDuration;

    public VideoCutterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mThumbs = new LinearLayout(context);
        addView(mThumbs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mRange = new View(context);
        mRange.setBackgroundResource(R.drawable.shape_video_cut_range);
        addView(mRange, new LayoutParams(0, LayoutParams.MATCH_PARENT));
    }

    public void setVideoAction(VideoAction action) {
        mAction = action;
    }

    /** Chooses the first max duration of the video and takes its thumbnails on a worker thread. */
    public void startGetThumb() {
        final TCVideoEditorWrapper wrapper = TCVideoEditorWrapper.getInstance();
        final String path = wrapper.getOrgVideoBean().getVideoPath();
        mDuration = wrapper.getOrgVideoBean().getVideoMSDuration();
        // The max duration is scaled by 1000 to compare with the ms length. For example, a 90 000
        // ms video with a max of 60 gets the range 0 to 60 000.
        wrapper.setCutterRange(0, Math.min(mDuration, wrapper.getMaxDuration() * 1000));
        // Can run before layout while the width is still 0; onSizeChanged draws the range again
        // once the size is known.
        updateRange();
        mThumbThread = new Thread(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(path);
                    // The interrupt flag is checked before each frame, so stopCreateThumbs takes
                    // effect at the next frame.
                    for (int i = 0; i < TCVideoEditorWrapper.mThumbnailCount && !Thread.currentThread().isInterrupted(); i++) {
                        // Spaces frames evenly from the start: with 10 thumbnails and 20 000 ms,
                        // they fall at 0, 2000, and so on up to 18 000.
                        final long ms = mDuration * i / TCVideoEditorWrapper.mThumbnailCount;
                        // getFrameAtTime takes microseconds, so the ms time is multiplied by 1000.
                        final Bitmap bitmap = retriever.getFrameAtTime(ms * 1000);
                        if (bitmap != null) {
                            // Views may only be changed on the UI thread, so each frame is posted
                            // there. Thumbnails are added in frame order, each with equal weight.
                            // A frame that returns null is skipped and leaves no gap.
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    wrapper.addThumbnailBitmap(ms, bitmap);
                                    ImageView image = new ImageView(getContext());
                                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    image.setImageBitmap(bitmap);
                                    mThumbs.addView(image, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                                }
                            });
                        }
                    }
                    retriever.release();
                } catch (Exception e) {
                    // an unreadable video has no thumbnails
                }
            }
        });
        mThumbThread.start();
    }

    /**
     * Interrupting only sets the flag; a frame that is already being read still finishes and
     * posts.
     */
    public void stopCreateThumbs() {
        if (mThumbThread != null) {
            mThumbThread.interrupt();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the touch unconsumed until there is an action, a length and a
        // width.
        if (mAction == null || mDuration <= 0 || getWidth() == 0) {
            return false;
        }
        TCVideoEditorWrapper wrapper = TCVideoEditorWrapper.getInstance();
        long start = wrapper.getCutterStartTime();
        long end = wrapper.getCutterEndTime();
        // Maps x to a time and clamps it to the video. For example, x = 250 on a 1000 px bar of a
        // 20 000 ms video gives 5000.
        long time = Math.max(0, Math.min(mDuration, (long) (event.getX() / getWidth() * mDuration)));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mAction.pausePlay();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves the nearer edge, and a tie goes to the start. With a range of 0 to 12 000
                // and a touch at 5000, the start moves. A time beyond the end is always nearer the
                // end, so start never passes end.
                if (Math.abs(time - start) <= Math.abs(time - end)) {
                    start = time;
                } else {
                    end = time;
                }
                wrapper.setCutterRange(start, end);
                updateRange();
                mAction.previewAtTime(time);
                break;
            case MotionEvent.ACTION_UP:
                // On release, plays the range read from the wrapper at the top of this event,
                // which is the latest range.
                mAction.startPlay(start, end);
                break;
        }
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Draws the range again at the new width, because its pixels are derived from the width.
        updateRange();
    }

    private void updateRange() {
        if (mDuration <= 0) {
            return;
        }
        TCVideoEditorWrapper wrapper = TCVideoEditorWrapper.getInstance();
        LayoutParams params = (LayoutParams) mRange.getLayoutParams();
        // Scales times to pixels: for a 1000 px bar of a 20 000 ms video and a range of 5000 to 12
        // 000, the margin is 250 px and the width 350 px.
        params.leftMargin = (int) (getWidth() * wrapper.getCutterStartTime() / mDuration);
        params.width = (int) (getWidth() * (wrapper.getCutterEndTime() - wrapper.getCutterStartTime()) / mDuration);
        mRange.setLayoutParams(params);
    }
}
