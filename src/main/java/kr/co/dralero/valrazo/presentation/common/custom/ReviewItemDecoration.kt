package kr.co.dralero.valrazo.presentation.common.custom

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A horizontal strip's margins: [outRect]'s left before the first item, its right after the last, [spacing] between. */
class ReviewItemDecoration(
    private val outRect: Rect,
    private val spacing: Int,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        outRect.left = if (position == 0) this.outRect.left else spacing
        outRect.right = if (position == last) this.outRect.right else 0
    }
}
