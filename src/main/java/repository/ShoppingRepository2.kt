package repository

import app.commerce.SaleGoodDto
import io.reactivex.Single

/** The sale goods (sale_goods), paged by the number of goods already loaded. */
interface ShoppingRepository2 {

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
}
