package app.brand

import com.google.gson.annotations.SerializedName

/** The favourite brands to remove (DELETE users/me/favorite/brands). */
class FavoriteBrandDeleteRequest(
    @SerializedName("brand_ids")
    val brandIds: List<Int>,
)
