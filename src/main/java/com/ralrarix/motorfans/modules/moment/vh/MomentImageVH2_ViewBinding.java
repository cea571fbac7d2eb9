/*
 * Binds the nine-image view of a MomentImageVH2. The constructor looks up the required view by id
 * and casts it into the holder's field, and unbind clears that field again.
 */
package com.ralrarix.motorfans.modules.moment.vh;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.view.nineimg.NineImageSetView;

public class MomentImageVH2_ViewBinding implements Unbinder {
    public MomentImageVH2 target;

    @UiThread
    public MomentImageVH2_ViewBinding(MomentImageVH2 target, View source) {
        this.target = target;

        target.nineImageSetView = Utils.findRequiredViewAsType(source, R.id.moments_note_item_9img_setview, "field 'nineImageSetView'", NineImageSetView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MomentImageVH2 target = this.target;
        // target is nulled on the first unbind, so a second call throws instead of silently
        // passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nineImageSetView = null;
    }
}
