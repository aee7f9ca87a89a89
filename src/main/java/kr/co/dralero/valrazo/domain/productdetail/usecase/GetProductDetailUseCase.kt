/*
 * Resolves which product to load, fetches its detail and maps the response into a
 * ProductDetailEntity. load picks its reference in this order: encrypted id, then numeric product
 * id, then goods id. Only the goods-id case makes an extra first request for the product-goods
 * pair, whose product id is then used. toEntity replaces every missing optional value with a
 * default and builds the share link from serverDomain.
 */
package kr.co.dralero.valrazo.domain.productdetail.usecase

import app.api.ApiService
import app.protocol.dailyusers.ProductDetailResponse
import brand.BrandEntity
import io.reactivex.Single
import productentity.ProductDetailEntity
import productentity.ProductEntity
import productentity.ProductSummaryEntity
import productentity.SaleEntity
import productentity.SaleType
import productmodel.ProductInfo

/**
 * A product's detail by encrypted id or product id (products/{id}); with only a goods id, the
 * product of those goods (product-goods-pair) first.
 */
class GetProductDetailUseCase(private val apiService: ApiService, private val serverDomain: String) {

    fun load(encryptedProductId: String?, goodsId: Int?, productId: Int?): Single<ProductDetailEntity> {
        val ref = encryptedProductId ?: productId?.toString()
        // When all three arguments are null, an empty string is requested. For example, a null
        // encryptedProductId with productId 42 requests "42" without the pair lookup.
        val productRef = if (ref != null || goodsId == null) {
            Single.just(ref.orEmpty())
        } else {
            // Runs only when goodsId is the only value given, and the pair's product id then
            // becomes the reference.
            apiService.getProductGoodsPair(goodsId = goodsId).map { it.data.product.productId.toString() }
        }
        // flatMap makes the detail request wait for the resolved reference, and a failure in
        // either request ends the Single with that error.
        return productRef.flatMap { apiService.getProductDetailInfo(it) }.map { toEntity(it) }
    }

    /**
     * The category becomes at most one entry in categories. rating and reviewCount default to 0,
     * and isFavorite is true only for an explicit true.
     */
    private fun toEntity(response: ProductDetailResponse): ProductDetailEntity {
        val brand = response.brand
        // A missing brand gives id 0 and empty names, so every entity still gets a brand. The
        // third constructor argument is always null.
        val brandEntity = BrandEntity(brand?.id ?: 0, brand?.name.orEmpty(), null, brand?.fullName.orEmpty(), brand?.imageUrl)
        val category = response.category
        // When the server sends no encrypted id, the numeric id is used instead. The same value
        // feeds ProductInfo, ProductEntity and the share URL, so id 42 gives
        // serverDomain/products/42.
        val encryptedId = response.encryptedId ?: response.id.toString()
        val info = ProductInfo(
            id = response.id,
            encryptedId = encryptedId,
            name = response.name,
            imageUrl = response.imageUrl,
            brand = brandEntity,
            categoryName = category?.name.orEmpty(),
            categories = listOfNotNull(category?.let { ProductInfo.Category(it.id, it.name) }),
            price = response.price,
            volume = response.volume,
            rating = response.rating ?: 0.0,
            reviewCount = response.reviewCount ?: 0,
            isFavorite = response.isFavorite == true,
        )
        // The goods block decides whether the product is sellable: isSaleAllowed is true, and sale
        // is built, only when goods is present. isDiscontinued is always false and relatedProducts
        // is always empty. The summary title is the brand name, a space and the product name, so
        // it starts with a space when there is no brand.
        val goods = response.goods
        return ProductDetailEntity(
            product = ProductEntity(
                index = response.id,
                encryptedId = encryptedId,
                name = response.name,
                brandName = brandEntity.name,
                isFood = response.isFood == true,
                isDiscontinued = false,
                isSaleAllowed = goods != null,
            ),
            summary = ProductSummaryEntity(info, brandEntity.name + " " + response.name, "$serverDomain/products/$encryptedId"),
            sale = goods?.let {
                // Missing prices, option id and wish index become 0, and missing purchase limits
                // become 1. With neither limit sent, both the minimum and the maximum allow
                // exactly one unit.
                SaleEntity(
                    goodsId = it.id,
                    name = it.name.orEmpty(),
                    imageUrl = it.imageUrl,
                    price = it.price ?: 0,
                    originalPrice = it.originalPrice ?: 0,
                    discountRate = it.discountRate,
                    saleType = SaleType.from(it.saleGoodsType),
                    isSoldOut = it.isSoldOut == true,
                    stockCount = it.stockCount,
                    optionId = it.optionId ?: 0,
                    minPurchaseCount = it.minPurchaseCount ?: 1,
                    maxPurchaseCount = it.maxPurchaseCount ?: 1,
                    deliveryMethod = it.deliveryMethod,
                    deliveryCost = it.deliveryCost,
                    deliveryDays = it.deliveryDays,
                    deliveryInfo = it.deliveryInfo,
                    deliveryNotice = it.deliveryNotice,
                    giftName = it.gift?.name,
                    giftDescription = it.gift?.description,
                    wishIndex = it.wishIndex ?: 0,
                )
            },
            relatedProducts = emptyList(),
        )
    }
}
