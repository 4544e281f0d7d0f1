/*
 * Offsets each list item only along its scroll axis, read from a LinearLayoutManager's
 * orientation; any other layout manager is treated as vertical.
 */
package com.lc.reputation.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a linear list in either orientation: space between items, start before the first
 * and end after the last, all along the scroll direction.
 */
public class HomeSortItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int start;
    private final int end;

    public HomeSortItemDecoration(int space, int start, int end) {
        this.space = space;
        this.start = start;
        this.end = end;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // last follows the adapter's current item count. With three items the offsets along the
        // axis are start/0, space/0 and space/end, and a single item gets start and end.
        int last = state.getItemCount() - 1;
        int before = position == 0 ? start : space;
        int after = position == last ? end : 0;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL) {
            outRect.set(before, 0, after, 0);
        } else {
            outRect.set(0, before, 0, after);
        }
    }
}
