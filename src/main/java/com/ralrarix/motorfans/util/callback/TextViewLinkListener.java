/*
 * Touch listener that makes ClickableSpans in a TextView respond to touch. On down it selects the
 * span under the finger, on up it runs that span's onClick, and it consumes the event only when a
 * span was hit. Spans are read from the Spannable passed in, but offsets come from the touched
 * view's layout, so both must hold the same text.
 */
package com.ralrarix.motorfans.util.callback;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class TextViewLinkListener implements View.OnTouchListener {
    public Spannable text;

    public TextViewLinkListener(Spannable spannableString) {
        this.text = spannableString;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean ret = false;
        int action = event.getAction();
        if (v instanceof TextView) {
            TextView widget = (TextView) v;
            if (action == MotionEvent.ACTION_UP ||
                    action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Converts view coordinates into layout coordinates: it removes the padding and
                // adds the scroll before asking the layout for the line and the character offset.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                ClickableSpan[] link = text.getSpans(off, off,
                        ClickableSpan.class);

                if (link.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        //点击事件
                        link[0].onClick(widget);
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        Selection.setSelection(text,
                                text.getSpanStart(link[0]),
                                text.getSpanEnd(link[0]));
                    }
                    ret = true;
                } else {
                    // A down or up outside any span clears the highlight and leaves the event
                    // unconsumed.
                    Selection.removeSelection(text);
                }
            }
        }

        return ret;
    }

}
