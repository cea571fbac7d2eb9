/*
 * Connects CommentVH's view fields to the views of its row. The constructor looks up each id in
 * the given view and stores it in the matching field, and unbind later sets those fields back to
 * null. The constructor is marked to run on the UI thread.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorAuthorCertifyView2;

public class CommentVH_ViewBinding implements Unbinder {
    public CommentVH target;

    @UiThread
    public CommentVH_ViewBinding(CommentVH target, View view) {
        this.target = target;
        // Each lookup throws if the id is missing or the view has another class. The quoted field
        // name goes into that error message.
        target.idTime = Utils.findRequiredViewAsType(view, R.id.id_time, "field 'idTime'", TextView.class);
        target.titleRepaly = Utils.findRequiredViewAsType(view, R.id.title_repaly, "field 'titleRepaly'", TextView.class);
        target.idContent = Utils.findRequiredViewAsType(view, R.id.id_content, "field 'idContent'", TextView.class);
        target.idLikeIc = Utils.findRequiredViewAsType(view, R.id.id_like_ic, "field 'idLikeIc'", ImageView.class);
        target.idLike = Utils.findRequiredViewAsType(view, R.id.id_like, "field 'idLike'", TextView.class);
        // idReply is declared as a plain View, so only its presence is checked, not its class.
        target.idReply = Utils.findRequiredView(view, R.id.id_reply, "field 'idReply'");
        target.idCommentLike = Utils.findRequiredViewAsType(view, R.id.id_comment_like, "field 'idCommentLike'", LinearLayout.class);
        target.viewRoot = Utils.findRequiredViewAsType(view, R.id.view_root, "field 'viewRoot'", LinearLayout.class);
        target.certifyView = Utils.findRequiredViewAsType(view, R.id.authorCertifyView, "field 'certifyView'", MotorAuthorCertifyView2.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentVH target = this.target;
        // target is cleared before the fields, so a second unbind fails here instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.idTime = null;
        target.titleRepaly = null;
        target.idContent = null;
        target.idLikeIc = null;
        target.idLike = null;
        target.idReply = null;
        target.idCommentLike = null;
        target.viewRoot = null;
        target.certifyView = null;
    }
}
