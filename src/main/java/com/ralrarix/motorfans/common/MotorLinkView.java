/*
 * Shows a link as text. setLinkData puts the ContentBean's content into the view. reViewMargin
 * converts dp margins to pixels on the current layout params. setOnClickListenerSpecial passes
 * straight through to setOnClickListener.
 */
package com.ralrarix.motorfans.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ralrarix.motorfans.modules.detail.bean.ContentBean;

/**
 * Link card of a post or topic: shows the link's title; a tap goes to the listener given.
 */
public class MotorLinkView extends AppCompatTextView {

    public MotorLinkView(Context context) {
        this(context, null);
    }

    public MotorLinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLinkData(ContentBean link) {
        // link must be non-null, and only its content field is used.
        setText(link.content);
    }

    /** Margins in dp around the card (its parent must give MarginLayoutParams). */
    public void reViewMargin(int left, int top, int right, int bottom) {
        float d = getResources().getDisplayMetrics().density;
        // getLayoutParams is null until the view has layout params from a parent, so call this
        // after the view is added.
        android.view.ViewGroup.MarginLayoutParams lp = (android.view.ViewGroup.MarginLayoutParams) getLayoutParams();
        lp.setMargins((int) (left * d), (int) (top * d), (int) (right * d), (int) (bottom * d));
        // Setting the params again makes the view request a new layout, so the new margins take
        // effect.
        setLayoutParams(lp);
    }

    public void setOnClickListenerSpecial(View.OnClickListener listener) {
        setOnClickListener(listener);
    }
}
