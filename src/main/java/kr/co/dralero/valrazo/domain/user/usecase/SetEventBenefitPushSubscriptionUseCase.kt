package kr.co.dralero.valrazo.domain.user.usecase

import app.api.ApiService
import app.mypage.PushSubscriptionRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import push.PushType
import remote.toPushSubscription
import rg.PushSubscription

class SetEventBenefitPushSubscriptionUseCase(
    private val apiService: ApiService,
) {
    /** Turns the given pushes on for the signed-in member; emits the member's push switches after the change. */
    operator fun invoke(pushes: List<PushType>): Flow<PushSubscription> = flow {
        emit(toPushSubscription(apiService.updatePushSubscriptions(PushSubscriptionRequest(pushes.associate { it.flag to true })).data.orEmpty()))
    }
}
