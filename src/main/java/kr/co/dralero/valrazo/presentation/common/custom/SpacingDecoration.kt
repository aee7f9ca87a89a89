package kr.co.dralero.valrazo.presentation.common.custom

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Gives every row the insets of [outRect] and puts [verticalSpacing] pixels between rows (above
 * every row but the first). With [hasHeader] the first row is a header and the row under it gets
 * no gap either.
 */
class SpacingDecoration @JvmOverloads constructor(
    private val outRect: Rect,
    private val verticalSpacing: Int,
    private val hasHeader: Boolean = false,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(this.outRect)
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val firstWithGap = if (hasHeader) 2 else 1
        if (position >= firstWithGap) outRect.top += verticalSpacing
    }
}
