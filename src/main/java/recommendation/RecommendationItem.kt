package recommendation

import android.os.Bundle
import androidx.core.os.bundleOf
import app.recommend.RecommendationDto
import goods.GoodsOption
import kr.co.valrazo.designsystem.component.productlist.PriceColumnScope.BadgeGroup.ProductListBadge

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
    val isOutOfStock: Boolean = false,
    val rank: Int? = null,
    val stamp: String = "",
    val benefits: List<String> = emptyList(),
    val reason: String = "",
    val isFreeDelivery: Boolean = false,
    val specialInfo: Array<ProductListBadge> = emptyArray(),
    val reviewTopics: List<String> = emptyList(),
    val reviewText: String = "",
    val capacity: String? = null,
    val isLiked: Boolean = false,
) {
    /** The item's id: the product's, or the goods' for goods. */
    val id: Int get() = itemId
    /** A product opens its screen by its id, goods by their code. */
    val useDetailIntent: Boolean get() = itemType == "product"
    val isProduct: Boolean get() = useDetailIntent
    val productName: String get() = name
    val isSoldOut: Boolean get() = isOutOfStock
    val salePrice: Int? get() = discountPrice
    val originalPrice: Int? get() = price
    val tags: List<String> get() = benefits
    val label: String get() = stamp
    val goodsOptions: List<GoodsOption> get() = GoodsOption.from(benefits)
    val displayType: String get() = itemType

    /** "goods" (a shop item) or "product"; the lists draw the two differently. */
    val kind: String get() = itemType
    val title: String get() = name
    val thumbnailUrl: String get() = imageUrl
    val reviewAverage: Float get() = rating.toFloat()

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

    /** The same log under the name the product screen's related products call it by. */
    fun toLogParams(uiName: String, index: Int): Bundle = toLogBundle(uiName, index)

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
            isOutOfStock = dto.goods?.isSoldOut == true,
            capacity = dto.volume,
        )
    }
}
