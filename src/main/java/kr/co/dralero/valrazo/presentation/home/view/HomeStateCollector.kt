/*
 * A flow collector that pushes each app bar layout state into the fragment's app bar view.
 */
package kr.co.dralero.valrazo.presentation.home.view

import kotlinx.coroutines.flow.FlowCollector
import kr.co.dralero.valrazo.presentation.home.viewmodel.AppBarViewModel

class HomeStateCollector(
    private val fragment: HomeFragment
) : FlowCollector<AppBarViewModel.AppBarLayoutViewState> {
    
    override suspend fun emit(value: AppBarViewModel.AppBarLayoutViewState) {
        bindState(value)
    }

    suspend fun bindState(state: AppBarViewModel.AppBarLayoutViewState) {
        // Reads fragment.binding on every emission, so the binding must exist whenever a value is
        // emitted. For example, an offset of 40 with a totalScrollRange of 200 is passed through
        // unchanged.
        fragment.binding.appBar.updateScrollState(state.offset, state.totalScrollRange)
    }
}
