package kr.co.dralero.valrazo.data.user

import domain.PushSubscription
import dto.PushSubscriptionRequest
import kotlinx.coroutines.flow.FlowCollector
import remote.toPushSubscription

class PushSettingsFlow(
    private val userId: Int,
    private val pushes: List<String>,
    private val userRepository: UserRepositoryImpl
) {

    /**
     * Sends the request, then emits exactly one converted subscription.
     */
    suspend operator fun invoke(collector: FlowCollector<PushSubscription>) {

        val pushSubscriptionRequest = PushSubscriptionRequest.create(
            userId, pushes
        )

        val apiResponse =
            userRepository.webService.updatePushSubscriptions(pushSubscriptionRequest)

        // A missing body throws IllegalStateException before anything is emitted, so the collector
        // sees the failure instead of a value.
        val typedResult: PushSubscription = checkNotNull(apiResponse.body)
            .let(::toPushSubscription)

        collector.emit(typedResult)
    }

}
