package app.ad.log

import timber.log.Timber

/** One ad event as [AdEventLogger] sends it: the ad purchase, its name and place, and who saw it. */
data class LogEventData(
    val adPurchaseIndex: Int,
    val adName: String,
    val adSubName: String?,
    val adPosition: Int,
    val extra: String? = null,
    val userId: String? = null,
) : AdInfo {
    override fun getExtraData(): String? = extra

    override fun getPurchaseIndex(): Int = adPurchaseIndex

    override fun getName(): String = adName

    override fun getSubName(): String? = adSubName

    override fun getPosition(): Int = adPosition

    companion object {
        /** Notes a click on the ad of [adPurchaseIndex] on [screen]. */
        @JvmStatic
        fun sendClickAdEventLog(screen: String, adPurchaseIndex: Int) {
            Timber.tag("AdEvent").d("click %s %d", screen, adPurchaseIndex)
        }
    }
}
