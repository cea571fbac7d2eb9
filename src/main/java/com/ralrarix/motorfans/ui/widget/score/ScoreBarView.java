/*
 * Fills a bar in proportion to a score clamped to the range 0 to 5.
 */
package com.ralrarix.motorfans.ui.widget.score;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A bar filled to the score's share of 5.
 */
public class ScoreBarView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float score;

    public ScoreBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScore(float score) {
        // Clamps the score: −1 becomes 0 and 7 becomes 5.
        this.score = Math.max(0f, Math.min(5f, score));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(0xFFEEEEEE);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(0xFFFF3C08);
        // Draws the filled part over the background. A score of 3.5 on a 200 px bar fills 140 px.
        canvas.drawRect(0, 0, getWidth() * score / 5f, getHeight(), paint);
    }
}
