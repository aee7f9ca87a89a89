package kr.co.dralero.valrazo.domain.shopping.usecase

import app.api.ApiService
import app.commerce.SaleGoodDto
import benefit.GoodsSortType
import io.reactivex.Single

/** The goods on sale for one product (sale_goods?product_index=), in the given sort order. */
class GetProductBasedGoodsListUseCase(private val webservice: ApiService) {
    fun getProductBasedGoodsList(productId: Int, sortTypes: List<GoodsSortType>): Single<List<SaleGoodDto>> =
        webservice.getSaleGoodsList(
            productId, null, null, null, null, null, null, null, null,
            sortTypes.joinToString(",") { it.value }, null, 0
        )
}
