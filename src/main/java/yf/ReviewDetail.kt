/*
 * Holds a member's loaded review for the modify screen: its rating, texts, product and photos,
 * with each photo typed so that default images can be told apart.
 */
package yf

/** A review of the member's, loaded to be modified (GET reviews/{review_id}). */
data class ReviewDetail(
    val reviewId: Int,
    val rating: Float,
    val isRecommended: Boolean?,
    val product: Product,
    val attribute: String?,
    val option: String?,
    val goodText: String,
    val badText: String,
    val honeyTipText: String,
    val images: List<Image>,
) {
    data class Product(val id: Int, val encryptedId: String?, val name: String?, val imageUrl: String?, val brandName: String?)

    data class Image(val url: String, val type: String?) {
        /**
         * A photo with no type counts as default, just like one typed DEFAULT.
         */
        val isDefault: Boolean get() = type == null || type == "DEFAULT"
    }
}
