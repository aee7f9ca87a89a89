/*
 * Turns a map of server flags into a PushSubscription, with one switch for each of the eleven
 * types it names.
 */
package remote

import push.PushType
import rg.PushSubscription

/** The member's push switches from the flags of users/me/push/subscriptions. */
fun toPushSubscription(dto: Map<String, Boolean>): PushSubscription {
    // A switch is on only when its flag key maps to true; a missing key or false leaves it off.
    fun on(type: PushType) = dto[type.flag] == true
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
