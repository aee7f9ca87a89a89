package kr.co.dralero.valrazo.presentation.common.custom

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Gives every item [margin] around it and [spacing] px after it, except after the last. */
class MarginItemDecoration(
    private val margin: Rect,
    private val spacing: Int,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val last = parent.getChildAdapterPosition(view) == state.itemCount - 1
        outRect.set(margin.left, margin.top, margin.right, margin.bottom + if (last) 0 else spacing)
    }
}
