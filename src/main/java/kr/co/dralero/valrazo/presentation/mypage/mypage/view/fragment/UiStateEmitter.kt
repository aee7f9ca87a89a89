/*
 * Collects actions from a flow and passes each one straight to the fragment's handleViewEvent, on
 * the collecting coroutine and without suspending.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.view.fragment

import event.Action
import kotlinx.coroutines.flow.FlowCollector

private class UiStateEmitter(
    private val fragment: BottomMyPageFragment,
) : FlowCollector<Action> {
    override suspend fun emit(action: Action) {
        emitState(action)
    }

    private fun emitState(action: Action) {
        fragment.handleViewEvent(action)
    }
}
