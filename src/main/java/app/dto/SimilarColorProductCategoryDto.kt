package app.dto

import com.google.gson.annotations.SerializedName

/** The category label of a similar-colour product and how it is drawn. */
data class SimilarColorProductCategoryDto(
    @SerializedName("name")
    val name: String,
    @SerializedName("style")
    val style: SimilarColorProductCategoryStyleDto,
)
