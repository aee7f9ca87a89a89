/*
 * Wraps the premium banner ad, which is null when the JSON omits it or sends null.
 */
package ad.event.dto

import com.google.gson.annotations.SerializedName

data class PremiumDADto(
    @SerializedName("premium_banner_ad") val premiumBannerAd: PremiumBannerAdDto?
)
