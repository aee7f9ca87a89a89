package productmodel

import brand.BrandEntity

/**
 * The product screen's detail: the product, its kind, its sale (null when nothing is on sale),
 * related products and the price details.
 */
data class ProductDetail(
    val product: ProductInfo,
    val productDetailInfo: ProductDetailInfo,
    val sale: ProductDetailState?,
    val search: List<Product>,
    val priceInfo: ProductPriceInfo,
) {
    val isSubProduct: Boolean get() = productDetailInfo.isSubProduct
    val category: ProductCategory get() = productDetailInfo.category
    val productType: ProductType get() = productDetailInfo.type
    val brand: BrandEntity get() = product.brand

    /** The goods on sale for the product, the same as [sale]. */
    val goods: ProductDetailState? get() = sale
    val isGoods: Boolean get() = sale != null

    /** Nothing on sale: the buy bar has no goods to offer. */
    val isEmpty: Boolean get() = sale == null

    /** A discontinued product shows only its summary. */
    val isSimpleView: Boolean get() = productDetailInfo.isDiscontinued

    /** The products the detail covers: the product itself. */
    val products: List<Product> get() = listOf(Product.from(product))
    val hasMultipleProducts: Boolean get() = products.size > 1
    val review: Review get() = Review(product.reviewCount, product.rating)
    val thumbnailUrl: String? get() = sale?.imageUrl ?: product.imageUrl

    val isFoodType: Boolean get() = productType == ProductType.FOOD

    /** The images of the product's pager: its image. */
    val images: List<String> get() = listOfNotNull(product.imageUrl)

    /** The shadow over the buy bar: not when the product shows only its summary (discontinued). */
    val isShadowEnabled: Boolean get() = !isSimpleView

    data class Review(val reviewCount: Int, val rating: Double)
}
