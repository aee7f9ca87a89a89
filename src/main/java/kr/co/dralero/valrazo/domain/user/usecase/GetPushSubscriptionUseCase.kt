/*
 * Reads the member's push subscriptions and turns them into one PushSubscription, using an empty
 * list when the data is null.
 */
package kr.co.dralero.valrazo.domain.user.usecase

import app.api.ApiService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import remote.toPushSubscription
import rg.PushSubscription

class GetPushSubscriptionUseCase(
    private val apiService: ApiService,
) {
    /** The signed-in member's push switches. */
    operator fun invoke(): Flow<PushSubscription> = flow { emit(toPushSubscription(apiService.getPushSubscriptions().data.orEmpty())) }
}
