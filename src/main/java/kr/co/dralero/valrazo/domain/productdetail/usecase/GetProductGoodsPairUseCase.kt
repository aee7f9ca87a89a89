package kr.co.dralero.valrazo.domain.productdetail.usecase

import app.api.ApiService
import commerce.ProductResponse
import io.reactivex.Observable
import io.reactivex.Single
import rx.applySchedulers

/** A product's goods with its detail (product-goods-pair), by encrypted product id, goods id or product id. */
class GetProductGoodsPairUseCase(private val apiService: ApiService) {

    /** Answered on the main thread, as the notice and image sections set their values from it. */
    fun fetch(encryptedProductId: String?, goodsId: Int?, productId: Int?): Observable<ProductResponse>? =
        request(encryptedProductId, goodsId, productId).toObservable().applySchedulers()

    fun fetchGoodsInfo(goodsId: Int): Single<ProductResponse> = request(null, goodsId, null)

    private fun request(encryptedProductId: String?, goodsId: Int?, productId: Int?): Single<ProductResponse> =
        apiService.getProductGoodsPair(encryptedProductId, goodsId, productId).map { ProductResponse(it.data?.goods) }
}
