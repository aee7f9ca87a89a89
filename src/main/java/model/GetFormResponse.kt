package model

import ad.event.dto.SnsInfo
import app.commerce.DeliveryAddress
import ui.EventDetail

/** A member's application to an event as sent: the address form and the SNS account. */
class GetFormResponse(
    private val detail: EventDetail?,
    private val snsInfo: SnsInfo?,
    private val form: DeliveryAddress?,
) {
    fun getDetail(): EventDetail? = detail

    fun getSnsInfo(): SnsInfo? = snsInfo

    fun getForm(): DeliveryAddress? = form
}
