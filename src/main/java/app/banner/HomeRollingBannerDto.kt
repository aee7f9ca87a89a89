/*
 * Reads a home rolling banner from JSON and maps it to the RollingBanner type that the shopping
 * banner also maps to.
 */
package app.banner

import benefit.RollingBanner
import com.google.gson.annotations.SerializedName

data class HomeRollingBannerDto(
    @SerializedName("type")
    val type: String?,
    @SerializedName("landing_url")
    val link: String,
    @SerializedName("banner_image_url")
    val imageUrl: String,
    @SerializedName("extra_info")
    val extraInfo: ExtraInfo?
) {
    fun toRollingBanner() = RollingBanner(
        type = type,
        link = link,
        imageUrl = imageUrl,
        adPurchaseIndex = extraInfo?.adPurchaseIndex?: 0,
        generalBannerId = extraInfo?.generalBannerId?: 0
    )
}
