/*
 * Reads and updates the member's push subscriptions through ApiService, converting each response's
 * flag map into a PushSubscription.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.data

import app.api.ApiService
import app.mypage.PushSubscriptionRequest
import push.PushType
import remote.toPushSubscription
import rg.PushSubscription

/** The member's push switches (users/me/push/subscriptions): read them, change one. */
class PushSettingRepository(private val apiService: ApiService) {

    suspend fun get(): PushSubscription = apiService.getPushSubscriptions().data.toSubscription()

    /**
     * Sends only the single flag keyed by type.flag, and converts the map the server returns.
     */
    suspend fun update(type: PushType, subscribed: Boolean): PushSubscription =
        apiService.updatePushSubscriptions(PushSubscriptionRequest(mapOf(type.flag to subscribed))).data.toSubscription()

    /**
     * A null data map is converted as an empty one.
     */
    private fun Map<String, Boolean>?.toSubscription(): PushSubscription = toPushSubscription(orEmpty())
}
