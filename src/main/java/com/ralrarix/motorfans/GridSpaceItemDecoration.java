/*
 * Puts equal spacing around every grid cell by giving each side half the configured space.
 */
package com.ralrarix.motorfans;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Space between the cells of a grid: half the space on each side of every cell.
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public GridSpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Integer halving: space 10 gives 5 per side, so neighbours are 10 apart; odd space 7
        // gives 3, so 6 apart; outer edges get half.
        outRect.set(space / 2, space / 2, space / 2, space / 2);
    }
}
