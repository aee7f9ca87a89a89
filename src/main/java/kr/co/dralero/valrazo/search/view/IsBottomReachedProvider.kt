/*
 * Checks on each call whether a LazyList is scrolled to its final item.
 */
package kr.co.dralero.valrazo.search.view

import androidx.compose.foundation.lazy.LazyListState

// 마지막으로 보이는 항목이 목록의 마지막 항목인지 확인한다.
class IsBottomReachedProvider(
    private val state: LazyListState,
) : () -> Boolean {
    override fun invoke(): Boolean {
        // False when nothing is visible; with 20 items and last visible index 19 the result is
        // true.
        return state.layoutInfo.visibleItemsInfo.lastOrNull()?.let {
            it.index == state.layoutInfo.totalItemsCount - 1
        } ?: false
    }
}
