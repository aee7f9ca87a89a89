/*
 * Wraps writeTabIndexValue as an (Int) -> Unit that stores the given index in
 * triggerFilterTabIndex unchanged and without any range check.
 */
package kr.co.dralero.valrazo.search.view

import androidx.compose.runtime.MutableIntState

class TriggerTabIndexSetter(
    private val triggerFilterTabIndex: MutableIntState,
) : Function1<Int, Unit> {
    fun setTriggerFilterTabIndex(index: Int) {
        TextSearchResultReviewFragment.writeTabIndexValue(triggerFilterTabIndex, index)
    }

    override fun invoke(p1: Int) {
        setTriggerFilterTabIndex(p1)
    }
}
