package app.brand

import com.google.gson.annotations.SerializedName

/** A brand the member keeps as a favourite (users/me/favorite/brands). */
class FavoriteBrandDto(
    val id: Int = 0,
    val name: String? = null,
    @SerializedName("full_name")
    val fullName: String? = null,
    @SerializedName("image_url")
    val imageUrl: String? = null,
    @SerializedName("product_count")
    val productCount: Int = 0,
)
