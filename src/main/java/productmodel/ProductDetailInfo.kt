package productmodel

import kr.co.dralero.valrazo.presentation.shopping.model.PromotionStamp
import productentity.ProductEntity

/** What kind of product it is and whether it may be sold. */
data class ProductDetailInfo(
    val type: ProductType,
    val category: ProductCategory,
    val isSaleAllowed: Boolean,
    val isSubProduct: Boolean,
    val isDiscontinued: Boolean,
) {
    /** The stamp of a promotion the product is in: the product's data carries none. */
    val promotionStamp: PromotionStamp? get() = null

    /** The labels shown with the product: the product's data carries none. */
    val labels: List<String> get() = emptyList()

    companion object {
        fun from(product: ProductEntity) = ProductDetailInfo(
            type = if (product.isFood) ProductType.FOOD else ProductType.COSMETIC,
            category = if (product.isFood) ProductCategory.FOOD else ProductCategory.COSMETIC,
            isSaleAllowed = product.isSaleAllowed,
            isSubProduct = false,
            isDiscontinued = product.isDiscontinued,
        )
    }
}
