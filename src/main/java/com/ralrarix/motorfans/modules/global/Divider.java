package com.ralrarix.motorfans.modules.global;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * List dividers: a thin line after each row whose position the delegate does not ignore.
 */
public class Divider {

    public interface IgnoreDelegate {
        boolean isIgnore(int pos);
    }

    /** A 1px line inset 14dp from both sides (vertical lists) or top and bottom. */
    public static RecyclerView.ItemDecoration generalRvDividerM14(Context context, int orientation, IgnoreDelegate delegate) {
        float density = context.getResources().getDisplayMetrics().density;
        return new LineDivider(orientation, 1, (int) (14 * density), 0xFFEEEEEE, delegate);
    }

    public static class LineDivider extends RecyclerView.ItemDecoration {
        private final int orientation;
        private final int size;
        private final int margin;
        private final IgnoreDelegate delegate;
        private final Paint paint = new Paint();

        public LineDivider(int orientation, int size, int margin, int color, IgnoreDelegate delegate) {
            this.orientation = orientation;
            this.size = size;
            this.margin = margin;
            this.delegate = delegate;
            paint.setColor(color);
        }

        private boolean ignored(View view, RecyclerView parent) {
            int pos = parent.getChildAdapterPosition(view);
            return pos == RecyclerView.NO_POSITION || (delegate != null && delegate.isIgnore(pos));
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            if (ignored(view, parent)) {
                outRect.set(0, 0, 0, 0);
            } else if (orientation == RecyclerView.VERTICAL) {
                outRect.set(0, 0, 0, size);
            } else {
                outRect.set(0, 0, size, 0);
            }
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (ignored(child, parent)) {
                    continue;
                }
                if (orientation == RecyclerView.VERTICAL) {
                    c.drawRect(child.getLeft() + margin, child.getBottom(), child.getRight() - margin, child.getBottom() + size, paint);
                } else {
                    c.drawRect(child.getRight(), child.getTop() + margin, child.getRight() + size, child.getBottom() - margin, paint);
                }
            }
        }
    }
}
