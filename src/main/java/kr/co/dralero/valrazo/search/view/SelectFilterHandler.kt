/*
 * Removes one option from the temporary filter selection. It finds the first group whose options
 * contain the item, replaces that group with a copy without it, writes the list back to
 * tmpSelectedFilters and passes the stored list to onSelectFilters. invoke forwards to
 * removeSelectedFilter.
 */
package kr.co.dralero.valrazo.search.view

import androidx.compose.runtime.MutableState
import model.ReviewFilter.FilterOption

class SelectFilterHandler(
    private val onSelectFilters: (List<FilterOption>) -> Unit,
    private val tmpSelectedFilters: MutableState<List<FilterOption>>,
) : Function1<FilterOption, Unit> {
    fun removeSelectedFilter(item: FilterOption) {
        val modifyFilters = TextSearchResultReviewFragment.readFilterList(tmpSelectedFilters).toMutableList()
        // item must be in some group's options. With no match, indexOfFirst gives -1 and the
        // indexed write below throws IndexOutOfBoundsException.
        val targetFilterIndex = TextSearchResultReviewFragment.readFilterList(tmpSelectedFilters)
            .indexOfFirst { it.options?.contains(item) == true }
        // minus drops only the first equal element, so options [A, B, A] minus A become [B, A].
        modifyFilters[targetFilterIndex] =
            TextSearchResultReviewFragment.readFilterList(tmpSelectedFilters)[targetFilterIndex].copy(
                options = TextSearchResultReviewFragment.readFilterList(tmpSelectedFilters)[targetFilterIndex].options?.minus(item)
            )
        TextSearchResultReviewFragment.writeFilterList(tmpSelectedFilters, modifyFilters)
        onSelectFilters(TextSearchResultReviewFragment.readFilterList(tmpSelectedFilters))
    }

    override fun invoke(p1: FilterOption) {
        removeSelectedFilter(p1)
    }
}
