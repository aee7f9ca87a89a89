/*
 * Function-reference object that holds a receiver and forwards each action to its dispatchIntent,
 * so it can be passed where a one-argument callback is expected.
 */
package kr.co.dralero.valrazo.search.view

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl
import kr.co.dralero.valrazo.presentation.recentlyviewed.RecentlyViewedContract

class DispatchIntentAdapter(
        receiver: Any?
) : FunctionReferenceImpl(
    1,
    receiver,
    RecentlyViewedContract::class.java,
    "dispatchIntent",
    "dispatchIntent(Lkr/co/dralero/valrazo/presentation/model/ViewIntent;)V",
    0
), Function1<RecentlyViewedContract.RecentlyViewedActions, Unit> {
    /**
     * The cast throws if the receiver is not a RecentlyViewedContract.
     */
    override fun invoke(p0: RecentlyViewedContract.RecentlyViewedActions) = (receiver as RecentlyViewedContract).dispatchIntent(p0)
}
