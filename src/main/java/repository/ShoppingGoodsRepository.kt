package repository

import app.categories.CategoryResponse
import app.category.ProductAttributeDto
import app.commerce.SaleGoodDto
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow

/** The sale goods (sale_goods), paged by the number of goods already loaded. */
interface ShoppingGoodsRepository {

    fun getGoods(
        containFreeDeliveryFee: Boolean,
        ltOnly: Boolean? = null,
        isLimitedPrice: Boolean? = null,
        sortTypes: List<String>,
        itemsLoaded: Int,
    ): Single<List<SaleGoodDto>>

    fun requestGoodsByCategory(
        categoryCode: String,
        attributeId: Int?,
        containFreeDeliveryFee: Boolean,
        sortTypes: List<String>,
        itemsLoaded: Int,
        page: Int?,
    ): Single<List<SaleGoodDto>>

    /** The product attributes of sale goods category [itemId] (sale_goods/categories/{category_id}/product-attributes). */
    fun getItems(itemId: Int): Flow<List<ProductAttributeDto>>

    /** The sale goods' categories (sale_goods/categories). */
    fun getShoppingInfo(): Single<CategoryResponse>
}
