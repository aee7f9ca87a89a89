package ad

import app.ad.log.AdInfo
import kr.co.dralero.valrazo.presentation.log.EventParam
import logging.AppLogger

/**
 * One ad shown or clicked: the purchase [id] that paid for it, the ad slot [code], its [index] in
 * a list and an extra [param], for AdEventLogger.
 */
class AdEvent(
    val id: Int,
    val code: String,
    val index: Int = 0,
    val param: EventParam? = null,
    val userId: String? = null,
) : AdInfo {
    override fun getExtraData(): String? = param?.let { "{\"${it.key}\":\"${it.value}\"}" }

    override fun getPurchaseIndex(): Int = id

    override fun getName(): String = code

    override fun getSubName(): String? = null

    override fun getPosition(): Int = index

    companion object {
        /** Notes an ad event of [name] for the ad [id] in the app log. */
        fun log(name: String, id: Int) {
            AppLogger.d("ad %s %d", name, id)
        }
    }
}
