/*
 * Binds one trigger FilterOption to its click callback; each invocation passes that filter.
 */
package kr.co.dralero.valrazo.search.view

import hg.ReviewFilter.FilterOption

class TriggerFilterClickAction(
    private val onClickTriggerFilter: (FilterOption) -> Unit,
    private val filter: FilterOption,
) : () -> Unit {
    override fun invoke() {
        onClickTriggerFilter(filter)
    }
}
