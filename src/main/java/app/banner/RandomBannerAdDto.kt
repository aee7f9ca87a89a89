package app.banner

import com.google.gson.annotations.SerializedName

/** A random ad banner of a placement (temp/banner-ads/random-ad). */
data class RandomBannerAdDto(
    @SerializedName("ad_id") val adId: Int = 0,
    @SerializedName("title") val title: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("landing_url") val landingUrl: String? = null,
)
