/*
 * Copies each collected BenefitEventPage into eventState: the page's events become UI models,
 * passed through r_2.f, and its totalCount replaces the old count.
 */
package kr.co.dralero.valrazo.presentation.event.viewmodel

import benefitevent.BenefitEventPage
import benefitui.toUiModel
import kotlin.collections.r_2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventContract.EventState

class ItemsStateCollector(private val viewModel: EventContract) : FlowCollector<BenefitEventPage> {
    override suspend fun emit(events: BenefitEventPage) {
        // The whole list is replaced, not appended to, so each page overwrites the events shown
        // before.
        viewModel.eventState.update { currentState: EventState ->
            currentState.copy(
                events = r_2.f(
                    events.events.map {
                        it.toUiModel()
                    },
                ),
                totalCount = events.totalCount,
            )
        }
    }
}
