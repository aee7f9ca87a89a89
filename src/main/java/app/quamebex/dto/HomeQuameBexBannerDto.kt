/*
 * Gson reads the home banner of the popup store's brands into this class, and toEntity turns it
 * into a HomeQuameBexBannerEntity whose fields are never null.
 */
package app.quamebex.dto

import app.quamebex.HomeQuameBexBannerEntity
import com.google.gson.annotations.SerializedName

/** The home banner of the popup store's brands (temp/banner-ads/random-ad). */
data class HomeQuameBexBannerDto(
    @SerializedName("ad_id") val adId: Int? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("landing_url") val landingUrl: String? = null,
    @SerializedName("title") val title: String? = null,
) {
    /**
     * Each null becomes an empty string. adId is turned into text, so an id of 42 gives "42" and a
     * missing id gives "". The arguments are positional, so their order must match the entity's
     * constructor.
     */
    fun toEntity(): HomeQuameBexBannerEntity = HomeQuameBexBannerEntity(adId?.toString().orEmpty(), imageUrl.orEmpty(), landingUrl.orEmpty(),
        title.orEmpty())
}
