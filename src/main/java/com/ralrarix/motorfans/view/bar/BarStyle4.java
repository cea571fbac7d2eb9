/*
 * Frame layout that builds its own children in code: a full-height image at the start edge, a
 * centred title and a one-pixel light-grey line along the bottom. The fields are public so callers
 * can style the children directly, while displayLeft, setTitle and hideDivider cover the usual
 * changes.
 */
package com.ralrarix.motorfans.view.bar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

/**
 * Title bar: a left icon, the title in the middle and a divider line at the bottom.
 */
public class BarStyle4 extends FrameLayout {
    public final ImageView leftView;
    public final TextView titleView;
    public final View divider;

    public BarStyle4(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftView = new ImageView(context);
        // Children are added in this order, so the divider is drawn last, over the others.
        addView(leftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
        titleView = new TextView(context);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        divider = new View(context);
        divider.setBackgroundColor(Color.LTGRAY);
        // Height 1 is in pixels, not dp.
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));
    }

    public void displayLeft(@DrawableRes int icon, View.OnClickListener listener) {
        leftView.setImageResource(icon);
        leftView.setOnClickListener(listener);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void hideDivider() {
        divider.setVisibility(GONE);
    }
}
