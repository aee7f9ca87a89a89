package jg

import benefit.BenefitEntry
import io.reactivex.Single

/** The tabs of the shopping tab. */
interface CommerceEventRepository {
    fun fetchEvents(): Single<List<BenefitEntry>>
}
