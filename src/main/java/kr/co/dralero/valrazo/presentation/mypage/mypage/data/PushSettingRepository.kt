package kr.co.dralero.valrazo.presentation.mypage.mypage.data

import app.api.ApiService
import app.mypage.PushSubscriptionRequest
import push.PushType
import rg.PushSubscription

/** The member's push switches (users/me/push/subscriptions): read them, change one. */
class PushSettingRepository(private val apiService: ApiService) {

    suspend fun get(): PushSubscription = apiService.getPushSubscriptions().data.toSubscription()

    suspend fun update(type: PushType, subscribed: Boolean): PushSubscription =
        apiService.updatePushSubscriptions(PushSubscriptionRequest(mapOf(type.flag to subscribed))).data.toSubscription()

    private fun Map<String, Boolean>?.toSubscription(): PushSubscription {
        fun on(type: PushType) = this?.get(type.flag) == true
        return PushSubscription(
            productRequest = on(PushType.PRODUCT_REQUEST),
            comment = on(PushType.COMMENT),
            valrazoPlus = on(PushType.VALRAZO_PLUS),
            valrazoEvent = on(PushType.VALRAZO_EVENT),
            weatherCheck = on(PushType.WEATHER_CHECK),
            review = on(PushType.REVIEW),
            productRecommendation = on(PushType.PRODUCT_RECOMMENDATION),
            goodsQnaResponse = on(PushType.GOODS_QNA_RESPONSE),
            goodsReview = on(PushType.GOODS_REVIEW),
            shopping = on(PushType.SHOPPING),
            attendance = on(PushType.ATTENDANCE),
        )
    }
}
