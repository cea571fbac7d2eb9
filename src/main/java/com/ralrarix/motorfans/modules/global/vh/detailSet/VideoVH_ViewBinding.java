/*
 * Connects VideoVH's view fields to the views of its row. The constructor finds each view by id in
 * the given view and stores it in the matching field. unbind clears the holder reference and then
 * nulls every field. The constructor is marked to run on the UI thread, and a missing or mistyped
 * view makes it throw.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class VideoVH_ViewBinding implements Unbinder {
    public VideoVH target;

    @UiThread
    public VideoVH_ViewBinding(VideoVH target, View view) {
        this.target = target;

        // Each lookup throws if its id is missing or the view has another class. The quoted field
        // name is used in that message.
        target.videoContainer = Utils.findRequiredViewAsType(view, R.id.id_dynamicView_video_container, "field 'videoContainer'", LinearLayout.class);
        target.imgBlur = Utils.findRequiredViewAsType(view, R.id.id_dynamicView_video_blur, "field 'imgBlur'", ImageView.class);
        target.imgCover = Utils.findRequiredViewAsType(view, R.id.id_dynamicView_video_cover, "field 'imgCover'", ImageView.class);
        target.tvDuration = Utils.findRequiredViewAsType(view, R.id.id_dynamicView_video_duration, "field 'tvDuration'", TextView.class);
        target.imgArrow = Utils.findRequiredViewAsType(view, R.id.id_arrow, "field 'imgArrow'", ImageView.class);
        target.tvDesc = Utils.findRequiredViewAsType(view, R.id.id_dynamicView_text, "field 'tvDesc'", TextView.class);
        target.dozeProgressBar = Utils.findRequiredViewAsType(view, R.id.id_video_loading_pb, "field 'dozeProgressBar'", ProgressBar.class);
        target.flMask = Utils.findRequiredViewAsType(view, R.id.fl_mask, "field 'flMask'", FrameLayout.class);
        target.flStub = Utils.findRequiredViewAsType(view, R.id.fl_stub, "field 'flStub'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoVH target = this.target;
        // Nulling target first makes a repeated unbind throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any VideoVH method that touches these views, such as setData or the control
        // animations, would fail. unbind must therefore come after the holder's last use.
        target.videoContainer = null;
        target.imgBlur = null;
        target.imgCover = null;
        target.tvDuration = null;
        target.imgArrow = null;
        target.tvDesc = null;
        target.dozeProgressBar = null;
        target.flMask = null;
        target.flStub = null;
    }
}
