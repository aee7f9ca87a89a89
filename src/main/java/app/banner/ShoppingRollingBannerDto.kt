/*
 * Reads a shopping rolling banner from JSON and maps it to the same RollingBanner type as the home
 * banner.
 */
package app.banner

import benefit.RollingBanner
import com.google.gson.annotations.SerializedName

data class ShoppingRollingBannerDto(
    @SerializedName("type")
    val type: String?,
    @SerializedName("link")
    val link: String,
    @SerializedName(
        value = "imageUrl",
        alternate = ["image_url"]
    )
    val imageUrl: String,
    @SerializedName("adPurchaseIndex")
    val adPurchaseIndex: Int,
) {
    fun toRollingBanner() = RollingBanner(
        type = type,
        link = link,
        imageUrl = imageUrl,
        adPurchaseIndex = adPurchaseIndex,
        generalBannerId = 0
    )
}
