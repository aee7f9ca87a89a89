/*
 * Fetches commerce events and turns any error into a one-entry list, so subscribers get a success
 * instead of the error.
 */
package kr.co.dralero.valrazo.domain.shopping.usecase

import benefit.BenefitEntry
import jg.CommerceEventRepository
import io.reactivex.Single

class CommerceEventFallbackUseCase(
    val commerceEventRepository: CommerceEventRepository
) {

    fun fetchEventsOrEmpty(): Single<List<BenefitEntry>> {
        return commerceEventRepository.fetchEvents().onErrorReturn { emptyEvents(it) }
    }

    private fun emptyEvents(error: Throwable): List<BenefitEntry> {
        // The fallback is one home-section entry with id 0; the error itself is dropped.
        return listOf(BenefitEntry(0, "쇼핑홈", "", BenefitEntry.Section.HOME))
    }
}
