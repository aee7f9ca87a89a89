package app.ingredient

import com.google.gson.annotations.SerializedName

/** products/similar-ingredient: the product asked for and the products whose ingredients are most like it. */
class SimilarIngredientDto(
    @SerializedName("product") val product: Product? = null,
    @SerializedName("similar_products") val similarProducts: List<Product>? = null
) {
    class Product(
        @SerializedName("id") val id: Int = 0,
        @SerializedName("name") val name: String? = null,
        @SerializedName("brand") val brand: Brand? = null,
        @SerializedName("rating") val rating: Float = 0f,
        @SerializedName("review_count") val reviewCount: Int = 0,
        /** Percent of shared ingredients (absent on the asked product). */
        @SerializedName("similarity") val similarity: Int = 0,
        /** The asked product's ingredients; a similar product's, those it shares with the asked one. */
        @SerializedName("ingredients") val ingredients: List<Ingredient>? = null
    )

    class Ingredient(@SerializedName("name") val name: String? = null)

    class Brand(@SerializedName("name") val name: String? = null)
}
