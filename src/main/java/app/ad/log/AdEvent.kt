package app.ad.log

/** An ad slot's impression or click for AdEventLogger: the purchase [adId], its [adName] and [adSubName], and the member. */
class AdEvent(
    val adId: Int,
    val adName: String,
    val adSubName: String?,
    val userId: Int?,
) : AdInfo {
    /** The member's index sent with the event. */
    val eventKey: String? get() = userId?.toString()

    override fun getExtraData(): String? = null

    override fun getPurchaseIndex(): Int = adId

    override fun getName(): String = adName

    override fun getSubName(): String? = adSubName

    override fun getPosition(): Int = 0
}
