/*
 * Sends the given push keys to the webservice, all marked as enabled. It then converts the
 * returned data into a PushSubscription and emits that single value to the collector.
 */
package kr.co.dralero.valrazo.data.user

import rg.PushSubscription
import app.mypage.PushSubscriptionRequest
import kotlinx.coroutines.flow.FlowCollector
import remote.toPushSubscription

class PushSettingsFlow(
    private val userId: Int,
    private val pushes: List<String>,
    private val userRepository: UserRepositoryImpl
) {

    suspend operator fun invoke(collector: FlowCollector<PushSubscription>) {

        // Each key maps to true: for example, [a, b] becomes {a=true, b=true}. Keys missing from
        // the list are not sent.
        val pushSubscriptionRequest = PushSubscriptionRequest(pushes.associateWith { true })

        val apiResponse =
            userRepository.webservice.updatePushSubscriptions(pushSubscriptionRequest)

        // A null data field throws IllegalStateException before anything is emitted.
        val typedResult: PushSubscription = checkNotNull(apiResponse.data)
            .let(::toPushSubscription)

        collector.emit(typedResult)
    }

}
