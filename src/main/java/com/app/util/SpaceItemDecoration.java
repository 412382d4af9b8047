/*
 * Gives every list item the same fixed pixel margins and no gap above it, so the last item also
 * gets the bottom space.
 */
package com.app.util;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Space below each item (bottom), and left/right of it. */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int bottom;
    private final int left;
    private final int right;

    public SpaceItemDecoration(int bottom, int left, int right) {
        this.bottom = bottom;
        this.left = left;
        this.right = right;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Top stays zero, so the space between rows comes only from each item's bottom offset.
        outRect.set(left, 0, right, bottom);
    }
}
