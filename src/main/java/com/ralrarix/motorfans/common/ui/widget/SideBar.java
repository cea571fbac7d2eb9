/*
 * Index bar that splits its height evenly among the letters in az. A touch maps the finger's y
 * position to a letter. When that letter changes, it notifies the display widget and the listener,
 * then redraws. onDraw lets the optional ItemLookup set each letter's text and circle background
 * colours, with the selected flag passed in.
 */
package com.ralrarix.motorfans.common.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical letter bar: touching a letter reports it, shows it in the display widget and marks it
 * selected; each letter's colours come from the item lookup.
 */
public class SideBar extends View {

    public interface DisplayWidget {
        void show(int offset, CharSequence letter);

        void hide();
    }

    public interface LookupDecorDelegate {
        void setTextColor(int color);

        void setBackgroundColor(int color);

        void setBgAntiAlias(boolean antiAlias);
    }

    public interface ItemLookup {
        void decor(int position, CharSequence letter, boolean selected, LookupDecorDelegate delegate);
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    public static class LetterPlus {
        public final String letter;
        private boolean show;

        public LetterPlus(String letter) {
            this.letter = letter;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public static LetterPlus[] of(String[] letters) {
            LetterPlus[] result = new LetterPlus[letters.length];
            for (int i = 0; i < letters.length; i++) result[i] = new LetterPlus(letters[i]);
            return result;
        }
    }

    /**
     * Empty by default, which makes both touch and drawing do nothing until setAz is called.
     */
    private LetterPlus[] az = new LetterPlus[0];
    /**
     * -1 means nothing selected yet; it keeps its value after the finger lifts.
     */
    private int selected = -1;
    private DisplayWidget displayWidget;
    private ItemLookup itemLookup;
    private OnTouchingLetterChangedListener listener;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgPaint = new Paint();

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 12 scaled pixels, so the letters follow the user's font size setting.
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setAz(LetterPlus[] az) {
        this.az = az;
        // Replacing the letters keeps the old selected index, which may point past a shorter array
        // until the next touch.
        invalidate();
    }

    public void setDisplayWidget(DisplayWidget displayWidget) {
        this.displayWidget = displayWidget;
    }

    public void setItemLookup(ItemLookup itemLookup) {
        this.itemLookup = itemLookup;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (az.length == 0) return false;
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Lifting or cancelling hides the popup but keeps the selection.
            if (displayWidget != null) displayWidget.hide();
            return true;
        }
        // For a height of 520 and 26 letters, y 100 gives 100 / 520 * 26 = 5. Touches above or
        // below the bar clamp to the first or last letter.
        int index = Math.max(0, Math.min(az.length - 1, (int) (event.getY() / getHeight() * az.length)));
        // Repeated move events inside the same letter cell notify no one.
        if (index != selected) {
            selected = index;
            // The offset passed to the widget is the raw touch y, not the centre of the letter's
            // cell.
            if (displayWidget != null) displayWidget.show((int) event.getY(), az[index].letter);
            if (listener != null) listener.onTouchingLetterChanged(az[index].letter);
            invalidate();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (az.length == 0) return;
        float cell = (float) getHeight() / az.length;
        for (int i = 0; i < az.length; i++) {
            final int position = i;
            // Colours are reset for every letter, so one letter's lookup colours never carry over
            // to the next.
            textPaint.setColor(0xFF333333);
            bgPaint.setColor(Color.TRANSPARENT);
            if (itemLookup != null) {
                // The delegate writes straight into the shared paints just before this letter is
                // drawn.
                itemLookup.decor(i, az[i].letter, i == selected, new LookupDecorDelegate() {
                    public void setTextColor(int color) {
                        textPaint.setColor(color);
                    }

                    public void setBackgroundColor(int color) {
                        bgPaint.setColor(color);
                    }

                    public void setBgAntiAlias(boolean antiAlias) {
                        bgPaint.setAntiAlias(antiAlias);
                    }
                });
            }
            float cx = getWidth() / 2f, cy = cell * position + cell / 2;
            // The circle's diameter is the smaller of the cell height and the view width, so it
            // stays inside both.
            canvas.drawCircle(cx, cy, Math.min(cell, getWidth()) / 2, bgPaint);
            // Subtracting half of ascent plus descent centres the glyphs vertically on cy.
            canvas.drawText(az[i].letter, cx, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
    }
}
