package kr.co.dralero.valrazo.presentation.sign.signup.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

// RecylerView 아이템 간의 세로 가로 간격 설정 class
class GridSpacingItemDecoration(
    val horizontalSpacing: Int, //아이템 간 가로 간격
    val verticalSpacing: Int, // 아이템 간 세로 간격
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.setEmpty() // 항상 초기 상태로 바꾸기 위함
        val position = parent.getChildAdapterPosition(view) // 항목 위치 저장
        if (position == RecyclerView.NO_POSITION) return
        // Layout managers other than GridLayoutManager get no spacing.
        val layoutManager = parent.layoutManager as? GridLayoutManager ?: return
        // 첫 번째 열은 제외 (LEFT 여백을 두지 않기 위함)
        if (layoutManager.spanSizeLookup.getSpanIndex(
                position,
                layoutManager.spanCount
            ) > 0
        ) {
            outRect.left = horizontalSpacing
        }
        // 첫 번째 행은 제외 (TOP 여백을 두지 않기 위함)
        if (position >= layoutManager.spanCount) {
            outRect.top = verticalSpacing
        }
    }
}
