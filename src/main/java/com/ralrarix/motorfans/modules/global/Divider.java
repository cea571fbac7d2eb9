/*
 * Builds RecyclerView item decorations. LineDivider paints a solid 1px line, DrawableDivider
 * paints a drawable, and an anonymous decoration spaces grid cells. Each divider reserves room
 * after a row in getItemOffsets and paints into that room in onDraw. Both steps skip the same
 * rows, taken from the adapter position and an ignore delegate. The factory methods turn
 * show-style or ignore-all delegates into that per-position ignore check.
 */
package com.ralrarix.motorfans.modules.global;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * List dividers: a thin line after each row whose position the delegate does not ignore.
 */
public class Divider {

    public interface IgnoreDelegate {
        /**
         * Returning true leaves the row at that adapter position with no divider and no reserved
         * space.
         */
        boolean isIgnore(int pos);
    }

    /** A 1px line inset 14dp from both sides (vertical lists) or top and bottom. */
    public static RecyclerView.ItemDecoration generalRvDividerM14(Context context, int orientation, IgnoreDelegate delegate) {
        float density = context.getResources().getDisplayMetrics().density;
        // At a density of 3, the margin is 42px, so the line runs from 42px inside the row's left
        // edge to 42px inside its right edge. 0xFFEEEEEE is an opaque light grey.
        return new LineDivider(orientation, 1, (int) (14 * density), 0xFFEEEEEE, delegate);
    }

    /** A 1px line across the whole width (vertical lists) or height. */
    public static RecyclerView.ItemDecoration generalRvDividerSec(Context context, int orientation, IgnoreDelegate delegate) {
        return new LineDivider(orientation, 1, 0, 0xFFEEEEEE, delegate);
    }

    public interface ShowDelegate {
        boolean isShow(int pos);
    }

    public interface IgnoreAllDelegate {
        boolean isIgnore();
    }

    /** The drawable (its own height) after each row the delegate shows it for. */
    public static RecyclerView.ItemDecoration generalRvDividerPlus(Context context, int orientation, @DrawableRes int drawable, ShowDelegate delegate) {
        // The show delegate is inverted into an ignore delegate: rows it shows get the drawable,
        // all others get none.
        return new DrawableDivider(orientation, ContextCompat.getDrawable(context, drawable), pos -> !delegate.isShow(pos));
    }

    /** The drawable after every row, or after none when the delegate ignores all. */
    public static RecyclerView.ItemDecoration generalRvDividerPlus(Context context, int orientation, @DrawableRes int drawable, IgnoreAllDelegate delegate) {
        // Every position gets the same answer. The delegate is asked again on each layout and
        // draw, so a change shows after the next redraw.
        return new DrawableDivider(orientation, ContextCompat.getDrawable(context, drawable), pos -> delegate.isIgnore());
    }

    /** Spaces of spacePx between the cells of a vertical grid of spanCount columns (and at its edges if includeEdge). */
    public static RecyclerView.ItemDecoration generalGridSpace(int spanCount, int orientation, int spacePx, boolean includeEdge) {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int pos = parent.getChildAdapterPosition(view);
                // For example, with spanCount 3 and spacePx 30 and edges included, the left and
                // right offsets for columns 0, 1 and 2 are 30/10, 20/20 and 10/30. Each inner gap
                // then adds up to 10+20 = 30.
                int column = pos % spanCount;
                if (includeEdge) {
                    // Top space goes only to the first row, because pos < spanCount. Every row
                    // gets bottom space, which also separates it from the row below.
                    outRect.set(spacePx - column * spacePx / spanCount, pos < spanCount ? spacePx : 0,
                            (column + 1) * spacePx / spanCount, spacePx);
                } else {
                    // Without edges, the same example gives 0/20, 10/10 and 20/0, so inner gaps
                    // are still 30 and the outer edges are 0. Top space goes to every row but the
                    // first.
                    outRect.set(column * spacePx / spanCount, pos >= spanCount ? spacePx : 0,
                            spacePx - (column + 1) * spacePx / spanCount, 0);
                }
            }
        };
    }

    public static class DrawableDivider extends RecyclerView.ItemDecoration {
        private final int orientation;
        private final Drawable drawable;
        private final IgnoreDelegate delegate;

        /**
         * The delegate is called without a null check, so it must not be null here.
         */
        public DrawableDivider(int orientation, Drawable drawable, IgnoreDelegate delegate) {
            this.orientation = orientation;
            this.drawable = drawable;
            this.delegate = delegate;
        }

        private int size() {
            // Uses the drawable's intrinsic height for vertical lists and its width otherwise; a
            // drawable with no intrinsic size reports -1.
            return orientation == RecyclerView.VERTICAL ? drawable.getIntrinsicHeight() : drawable.getIntrinsicWidth();
        }

        private boolean ignored(View view, RecyclerView parent) {
            int pos = parent.getChildAdapterPosition(view);
            // Rows being removed have no adapter position. They are skipped, so offsets and
            // drawing never ask the delegate about -1.
            return pos == RecyclerView.NO_POSITION || delegate.isIgnore(pos);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            if (ignored(view, parent)) {
                outRect.set(0, 0, 0, 0);
            } else if (orientation == RecyclerView.VERTICAL) {
                // Math.max turns an intrinsic size of -1 into 0, so the divider takes no space
                // rather than a negative offset.
                outRect.set(0, 0, 0, Math.max(0, size()));
            } else {
                outRect.set(0, 0, Math.max(0, size()), 0);
            }
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Only attached children are visited. Drawing happens in onDraw, beneath the rows, in
            // the space reserved below or to the right of each one.
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (ignored(child, parent)) {
                    continue;
                }
                if (orientation == RecyclerView.VERTICAL) {
                    drawable.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size());
                } else {
                    drawable.setBounds(child.getRight(), child.getTop(), child.getRight() + size(), child.getBottom());
                }
                drawable.draw(c);
            }
        }
    }

    public static class LineDivider extends RecyclerView.ItemDecoration {
        private final int orientation;
        /**
         * Line thickness in pixels; the factories pass 1.
         */
        private final int size;
        /**
         * Inset in pixels at both ends of the line.
         */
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
            // A null delegate means no position is ignored, so every row with a position gets a
            // line.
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
                    // In vertical lists the line sits in the row's bottom offset, inset by margin
                    // on the left and right. In horizontal lists it sits in the right offset,
                    // inset at top and bottom.
                    c.drawRect(child.getLeft() + margin, child.getBottom(), child.getRight() - margin, child.getBottom() + size, paint);
                } else {
                    c.drawRect(child.getRight(), child.getTop() + margin, child.getRight() + size, child.getBottom() - margin, paint);
                }
            }
        }
    }
}
