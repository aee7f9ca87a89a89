package productmodel

import productentity.ProductEntity

/** What kind of product it is and whether it may be sold. */
data class ProductDetailInfo(
    val type: ProductType,
    val category: ProductCategory,
    val isSaleAllowed: Boolean,
    val isSubProduct: Boolean,
    val isDiscontinued: Boolean,
) {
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
