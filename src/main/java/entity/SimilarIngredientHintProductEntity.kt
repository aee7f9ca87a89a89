package entity

import com.google.gson.annotations.SerializedName

/** A product of a similar-ingredient hint section, as the API sends it. */
class SimilarIngredientHintProductEntity(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String = "",
    @SerializedName("brand_name") val brandName: String = "",
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("rating") val reviewRatings: Float = 0f,
    @SerializedName("review_count") val reviewCount: Int = 0
)
