package recommendation

import android.os.Bundle
import androidx.core.os.bundleOf
import app.recommend.RecommendationDto

/** One item of a recommendation shelf, as the lists show it and the logs name it. */
data class RecommendationItem(
    val itemId: Int,
    val itemType: String,
    val productId: Int?,
    val name: String,
    val brandName: String,
    val imageUrl: String,
    val price: Int?,
    val discountPrice: Int?,
    val discountRate: Int?,
    val rating: Double,
    val reviewCount: Int,
) {
    /** Whether the item opens a product by id (else by its name). */
    fun hasProductId(): Boolean = productId != null

    /** The product's id, or its name when it has none. */
    fun productKey(): String = productId?.toString() ?: name

    /** The product click/impression log of [section] at [index]. */
    fun toLogBundle(section: String, index: Int): Bundle = bundleOf(
        "section" to section,
        "index" to index,
        "item_id" to itemId,
        "item_type" to itemType,
        "product_id" to productId,
        "product_name" to name,
        "brand_name" to brandName,
    )

    companion object {
        fun fromResponse(dto: RecommendationDto) = RecommendationItem(
            itemId = dto.itemId ?: dto.productId ?: 0,
            itemType = dto.itemType ?: "product",
            productId = dto.productId,
            name = dto.name.orEmpty(),
            brandName = dto.brand?.name.orEmpty(),
            imageUrl = dto.imageUrl.orEmpty(),
            price = dto.goods?.originalPrice ?: dto.price,
            discountPrice = dto.goods?.discountPrice,
            discountRate = dto.goods?.discountRate,
            rating = dto.ratingAvg ?: 0.0,
            reviewCount = dto.reviewCount ?: 0,
        )
    }
}
