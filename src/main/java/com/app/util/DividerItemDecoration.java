/*
 * Reserves one pixel after each item in getItemOffsets and paints that pixel in onDraw, using a
 * Paint whose colour is read once in the constructor. Orientation 1 puts the gap below each child.
 * Any other value puts it to the right.
 */
package com.app.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** A one-pixel line of a colour (resource) between the items of a list (orientation 1 vertical, 0 horizontal). */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final Paint paint = new Paint();

    public DividerItemDecoration(Context context, int orientation, int colorResId) {
        this.orientation = orientation;
        // Resources.getColor with a theme argument needs API 23 or later. The null theme resolves
        // the colour without theme attributes.
        paint.setColor(context.getResources().getColor(colorResId, null));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Every item gets the gap, the last one included.
        if (orientation == 1) outRect.set(0, 0, 0, 1);
        else outRect.set(0, 0, 1, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Visits only the children attached now and draws at each child's current bounds, one
        // pixel past its bottom or right edge, which is the pixel reserved in getItemOffsets.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == 1) {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + 1, paint);
            } else {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + 1, child.getBottom(), paint);
            }
        }
    }
}
