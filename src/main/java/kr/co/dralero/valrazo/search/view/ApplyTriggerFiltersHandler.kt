/*
 * Applies the filters picked in the trigger filter sheet, hides that sheet, then launches
 * list-state work on the given scope. invoke forwards to applyTriggerFilters, so an instance works
 * as a (List<FilterOption>) -> Unit callback.
 */
package kr.co.dralero.valrazo.search.view

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kr.co.valrazo.designsystem.template.bottomSheet.BottomSheetState
import model.ReviewFilter.FilterOption

class ApplyTriggerFiltersHandler(
    private val onApplyTriggerFilters: (List<FilterOption>) -> Unit,
    private val filterSheetState: BottomSheetState,
    private val coroutineScope: CoroutineScope,
    private val listState: LazyListState,
) : Function1<List<FilterOption>, Unit> {
    fun applyTriggerFilters(filters: List<FilterOption>) {
        onApplyTriggerFilters(filters)
        filterSheetState.hide()
        // The callback and hide() run synchronously before this launch, so the list-state call
        // always runs after both have returned.
        coroutineScope.launch {
            // back to the first item of the list
            listState.z(0)
        }
    }

    override fun invoke(p1: List<FilterOption>) {
        applyTriggerFilters(p1)
    }
}
