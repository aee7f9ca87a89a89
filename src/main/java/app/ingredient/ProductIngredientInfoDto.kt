package app.ingredient

import com.google.gson.annotations.SerializedName

/** A product's ingredient summary (products/{product_id}/ingredient-info): counts and the ingredients. */
data class ProductIngredientInfoDto(
    @SerializedName("product_id") val productId: Int?,
    @SerializedName("ingredient_count") val ingredientCount: Int?,
    @SerializedName("ingredients") val ingredients: List<Ingredient>?,
) {
    data class Ingredient(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String?,
    )
}
