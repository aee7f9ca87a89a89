package kr.co.dralero.valrazo.search

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kr.co.dralero.valrazo.common.extension.dp

class ProductReviewActivity {
    
    /**
     * 모든 아이템 왼쪽 여백, 마지막 아이템만 오른쪽 여백 추가
     */
    private class ReviewItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)

            val position = parent.getChildAdapterPosition(view)
            val adapter = parent.adapter as? ReviewAdapter

            // Without a ReviewAdapter the count falls back to 0, so only a position of -1 would
            // match the last-item check below.
            val itemCount = adapter?.itemCount ?: 0

            outRect.left = dp(value = 10)

            // Only the last item gets the 56dp right margin; with 5 items that is position 4.
            if ((itemCount - 1) == position) {
                outRect.right = dp(value = 56)
            }
        }
    }
}
