/*
 * Forwards a selector's chosen index and entry list unchanged to the activity's onSortSelected
 * handler.
 */
package kr.co.dralero.valrazo.search

import kr.co.dralero.valrazo.presentation.common.custom.CustomSelector

/**
 * 선택 콜백을 액티비티로 전달하는 클래스
 */
class SortSelectionListener(
    private val activity: ProductReviewActivity
) : CustomSelector.LoginGuardCallback {
    override fun onSelect(index: Int, entries: List<*>) {
        activity.onSortSelected(index, entries)
    }
}
