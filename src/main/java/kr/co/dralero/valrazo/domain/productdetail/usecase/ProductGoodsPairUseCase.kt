package kr.co.dralero.valrazo.domain.productdetail.usecase

import app.api.ApiService
import app.dto.ProductGoodsPairDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx2.await

/** A product with its goods, by encrypted product id, goods id or product id. */
class ProductGoodsPairUseCase(private val apiService: ApiService) {

    operator fun invoke(encryptedProductId: String?, goodsId: Int?, productId: Int?): Flow<ProductGoodsPairDto>? =
        flow { emit(apiService.getProductGoodsPair(encryptedProductId, goodsId, productId).await().data) }
}
