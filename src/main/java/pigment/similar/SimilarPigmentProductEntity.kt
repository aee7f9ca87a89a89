/*
 * Holds one product's id, brand and name, its product and pigment image URLs, and how its category
 * label is shown.
 */
package pigment.similar

data class SimilarPigmentProductEntity(
    val productId: Int,
    val productImageUrl: String,
    val productBrand: String,
    val productName: String,
    val pigmentImageUrl: String,
    val categoryIsVisible: Boolean,
    val categoryName: String,
    val categoryBackgroundColor: String,
)
{
    companion object SimilarPigmentProductEntityCompanion
}
