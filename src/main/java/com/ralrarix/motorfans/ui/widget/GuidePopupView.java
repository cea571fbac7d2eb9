/*
 * Shows a plain text tip under an anchor view; call setText before showing it.
 */
package com.ralrarix.motorfans.ui.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A one-line tip shown below a view; a touch outside closes it.
 */
public class GuidePopupView extends PopupWindow {
    private CharSequence text;

    public GuidePopupView() {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With outside touches enabled, a tap outside the tip closes it.
        setOutsideTouchable(true);
    }

    public void setText(CharSequence text) {
        this.text = text;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Builds a new TextView on each show, so text set after the tip is shown appears only at
        // the next show.
        TextView tip = new TextView(anchor.getContext());
        tip.setText(text);
        setContentView(tip);
        super.showAsDropDown(anchor, xoff, yoff);
    }
}
