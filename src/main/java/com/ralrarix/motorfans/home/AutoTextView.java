/*
 * Cycles one line through a list of texts. setTexts shows the first text at once. startLoop
 * schedules the runnable, which moves the index forward modulo the list size, shows that text, and
 * reposts itself every INTERVAL until stopLoop removes it.
 */
package com.ralrarix.motorfans.home;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A line of text that turns to the next of its texts every few seconds while looping.
 */
public class AutoTextView extends AppCompatTextView {
    /**
     * The delay is in milliseconds and passed to postDelayed, so each text stays for three
     * seconds.
     */
    private static final long INTERVAL = 3000;
    private final List<CharSequence> texts = new ArrayList<>();
    private int index;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!texts.isEmpty()) {
                // The index wraps around. With three texts, index 2 becomes 0.
                index = (index + 1) % texts.size();
                setText(texts.get(index));
            }
            // The runnable reposts even when the list is empty, so the loop keeps ticking and
            // picks up texts set later.
            postDelayed(this, INTERVAL);
        }
    };

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTexts(List<? extends CharSequence> list) {
        texts.clear();
        // The elements are copied into the view's own list, so later changes to the caller's list
        // are not seen.
        texts.addAll(list);
        index = 0;
        setText(texts.isEmpty() ? "" : texts.get(0));
    }

    public void startLoop() {
        // Removing any pending run first keeps repeated startLoop calls from running two chains at
        // once.
        removeCallbacks(next);
        postDelayed(next, INTERVAL);
    }

    public void stopLoop() {
        removeCallbacks(next);
    }
}
