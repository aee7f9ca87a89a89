/*
 * Holds one banner ad as Gson reads it from snake_case JSON, and toRandomBannerAd copies its three
 * strings unchanged into a RandomBannerAd.
 */
package app.banner

import bannerad.RandomBannerAd
import com.google.gson.annotations.SerializedName

data class BannerAdsRandomAdDto(
    @SerializedName("ad_tracking_id")
    val adTrackingId: String,
    @SerializedName("banner_image_url")
    val bannerImageUrl: String,
    @SerializedName("landing_link")
    val landingLink: String
) {
    fun toRandomBannerAd(): RandomBannerAd {
        return RandomBannerAd(
            adTrackingId = this.adTrackingId,
            bannerImageUrl = this.bannerImageUrl,
            landingLink = this.landingLink
        )
    }
}
