package app.pigment

import com.google.gson.annotations.SerializedName

/** A makeup product the pigment review writer can pick (makeup/search/featured-products). */
data class FeaturedProductDto(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String?,
)
