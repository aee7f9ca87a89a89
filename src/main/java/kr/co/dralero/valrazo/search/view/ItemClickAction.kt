/*
 * Binds one FilterOption to a click callback, so invoking it reports that item.
 */
package kr.co.dralero.valrazo.search.view

import hg.ReviewFilter.FilterOption

class ItemClickAction(
    private val onClickItem: (FilterOption) -> Unit,
    private val item: FilterOption,
) : () -> Unit {
    override fun invoke() {
        onClickItem(item)
    }
}
