package com.app.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Space between the items of a list: [space] before every item but the first, plus [left] and [right]. */
class SpaceItemDecorationK @JvmOverloads constructor(
    private val space: Int,
    private val left: Int = 0,
    private val right: Int = 0
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val vertical = (parent.layoutManager as? androidx.recyclerview.widget.LinearLayoutManager)?.orientation != RecyclerView.HORIZONTAL
        val gap = if (parent.getChildAdapterPosition(view) > 0) space else 0
        if (vertical) {
            outRect.set(left, gap, right, 0)
        } else {
            outRect.set(gap + left, 0, right, 0)
        }
    }
}
