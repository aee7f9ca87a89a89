package productentity

import productmodel.ProductInfo

/**
 * A product's detail as loaded for the product screen: the product, its summary (the shown
 * contents, the share title and address), its sale (null when no goods are sold) and related
 * products.
 */
data class ProductDetailEntity(
    val product: ProductEntity,
    val summary: ProductSummaryEntity,
    val sale: SaleEntity?,
    val relatedProducts: List<RelatedProductEntity>,
)

data class ProductEntity(
    val index: Int,
    val encryptedId: String,
    val name: String,
    val brandName: String,
    val isFood: Boolean,
    val isDiscontinued: Boolean,
    val isSaleAllowed: Boolean,
)

data class ProductSummaryEntity(
    val contents: ProductInfo,
    val title: String,
    val url: String,
)

data class SaleEntity(
    val goodsId: Int,
    val name: String,
    val imageUrl: String?,
    val price: Int,
    val originalPrice: Int,
    val discountRate: Int?,
    val saleType: SaleType,
    val isSoldOut: Boolean,
    val stockCount: Int?,
    val optionId: Int = 0,
    val minPurchaseCount: Int = 1,
    val maxPurchaseCount: Int = 1,
    val deliveryMethod: String? = null,
    val deliveryCost: String? = null,
    val deliveryDays: Int? = null,
    val deliveryInfo: String? = null,
    val deliveryNotice: String? = null,
    val giftName: String? = null,
    val giftDescription: String? = null,
    /** The user's wish of the goods (0: not wished). */
    val wishIndex: Int = 0,
)

data class RelatedProductEntity(
    val id: Int,
    val encryptedId: String,
    val name: String,
    val brandName: String,
    val imageUrl: String?,
)
