/*
 * Mirrors the premium banner ad JSON and maps it to the PremiumBannerAd domain object. Each event
 * ad becomes a Product in the same list order.
 */
package ad.event.dto

import com.google.gson.annotations.SerializedName
import domain.PremiumBannerAd

data class PremiumBannerAdDto(
    @SerializedName("ad_tracking_id") val adTrackingId: String,
    @SerializedName("title") val title: String,
    @SerializedName("content") val content: String,
    @SerializedName("cover_image_url") val coverImageUrl: String,
    @SerializedName("event_ads") val eventAds: List<PremiumBannerAdEventDto>
) {

    /**
     * An empty eventAds list yields an empty products list.
     */
    fun toDomain(): PremiumBannerAd {
        return PremiumBannerAd(
            adTrackingId = adTrackingId,
            title = title,
            content = content,
            coverImageUrl = coverImageUrl,
            products = eventAds.map { it.toDomain() },
        )
    }


}
