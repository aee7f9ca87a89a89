/*
 * Toggles one option within a single filter tab's pending selection and then pushes the whole
 * pending list to onSelectFilters.
 */
package kr.co.dralero.valrazo.search.view

import androidx.compose.runtime.MutableState
import model.SearchFilter.FilterOption

// tmpSelectedFilters[tabIndex]의 selectedOptions에서 item을 제거/추가하고 onSelectFilters 콜백 호출.
class TabFilterToggleHandler(
    private val tabIndex: Int,
    private val selectedItems: List<FilterOption>,
    private val onSelectFilters: (List<FilterOption>) -> Unit,
    private val tmpSelectedFilters: MutableState<List<FilterOption>>,
) : (FilterOption) -> Unit {
    fun toggleFilterItem(item: FilterOption) {
        // A new list is assigned instead of mutating the old one, so the state write registers as
        // a change; tabIndex must be a valid index into it.
        tmpSelectedFilters.value = tmpSelectedFilters.value.toMutableList().also {
            it[tabIndex] = tmpSelectedFilters.value[tabIndex].copy(
                selectedOptions = if (selectedItems.contains(item)) {
                    selectedItems - item
                } else {
                    selectedItems + item
                },
            )
        }
        // Reads the value just written, so the callback receives the list including this toggle.
        onSelectFilters(tmpSelectedFilters.value)
    }

    override fun invoke(p1: FilterOption) {
        toggleFilterItem(p1)
    }
}
