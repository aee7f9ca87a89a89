/*
 * Sets horizontal gaps between category tabs. Neighbouring items end up 2dp apart, 1dp from each
 * side, and the list has 8dp insets at its outer edges.
 */
package kr.co.dralero.valrazo.presentation.event.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kr.co.dralero.valrazo.presentation.util.KeyboardUtils.dpToPx

class CategorySpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val itemCount = state.itemCount
        // While a view is being removed this can be -1, which falls through to the default 1dp
        // case.
        val position = parent.getChildAdapterPosition(view)
        when {
            // With a single item, only this branch matches, giving 8dp left and 1dp right.
            itemCount > 0 && position == 0 -> outRect.set(
                dpToPx(parent.context, 8),
                0,
                dpToPx(parent.context, 1),
                0
            )
            itemCount > 0 && position == itemCount - 1 -> outRect.set(
                dpToPx(parent.context, 1),
                0,
                dpToPx(parent.context, 8),
                0
            )
            else -> outRect.set(
                dpToPx(parent.context, 1),
                0,
                dpToPx(parent.context, 1),
                0
            )
        }
    }
}
