/*
 * Text button that maps an integer follow status to its label and selected state. setStatus is the
 * one place where both change, and the click listener reads the field at tap time.
 */
package com.ralrarix.motorfans.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Follow button of a user: status 1 followed ("已关注"), 3 mutual ("互相关注"), any other value
 * not followed ("+关注"). A tap reports the status it was tapped in.
 */
public class FollowStatusView extends AppCompatTextView {
    public static final int STATUS_FOLLOWED = 1;
    public static final int STATUS_MUTUAL = 3;

    public interface OnViewClickListener {
        void onViewClick(FollowStatusView view, int status);
    }

    private int status;

    public FollowStatusView(Context context) {
        this(context, null);
    }

    public FollowStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // Starts as not followed, since 0 is neither 1 nor 3.
        setStatus(0);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
        setText(status == STATUS_FOLLOWED ? "已关注" : status == STATUS_MUTUAL ? "互相关注" : "+关注");
        setSelected(status == STATUS_FOLLOWED || status == STATUS_MUTUAL);
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        // The lambda reads status when tapped, not when the listener is set, so a later setStatus
        // changes what is reported; null removes the click handler.
        setOnClickListener(listener == null ? null : v -> listener.onViewClick(this, status));
    }
}
