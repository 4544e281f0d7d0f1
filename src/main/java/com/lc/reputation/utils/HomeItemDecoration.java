/*
 * Computes per-item offsets from the item's span position when the layout is a grid; any other
 * layout is treated as one column.
 */
package com.lc.reputation.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for the home grids: left and right margins at the grid's edges, space between cells
 * and between rows. Type 0 (find page) keeps the first row flush with the top, under its
 * banner header; type 1 (learn page) puts space above the first row too.
 */
public class HomeItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int left;
    private final int right;
    private final int type;

    public HomeItemDecoration(int space, int left, int right, int type) {
        this.space = space;
        this.left = left;
        this.right = right;
        this.type = type;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The defaults describe a single column: every item touches both edges, and its row is its
        // adapter position.
        int spanCount = 1;
        int spanIndex = 0;
        int spanSize = 1;
        int row = parent.getChildAdapterPosition(view);
        // A view being removed has no adapter position and gets no offsets.
        if (row == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager && view.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            spanCount = grid.getSpanCount();
            spanIndex = params.getSpanIndex();
            spanSize = params.getSpanSize();
            // Converts the adapter position into a row index, so every cell of the first row
            // counts as row 0.
            row = grid.getSpanSizeLookup().getSpanGroupIndex(row, spanCount);
        }
        // With 2 spans, the cell at span 0 gets left and space/2, and the cell at span 1 gets
        // space/2 and right (since 1 + 1 >= 2). A cell spanning both gets left and right.
        // Neighbours therefore end up a full space apart.
        outRect.left = spanIndex == 0 ? left : space / 2;
        outRect.right = spanIndex + spanSize >= spanCount ? right : space / 2;
        outRect.top = row == 0 && type == 0 ? 0 : space;
    }
}
