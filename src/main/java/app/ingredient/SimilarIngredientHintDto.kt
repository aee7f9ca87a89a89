package app.ingredient

import com.google.gson.annotations.SerializedName
import entity.SimilarIngredientHintProductEntity

/** products/similar-ingredient-hints: one titled section of products to start the finder from. */
class SimilarIngredientHintDto(
    @SerializedName("title") val title: String = "",
    @SerializedName("products") val products: List<SimilarIngredientHintProductEntity> = emptyList()
)
