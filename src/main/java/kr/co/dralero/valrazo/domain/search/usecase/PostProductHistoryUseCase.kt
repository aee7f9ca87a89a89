package kr.co.dralero.valrazo.domain.search.usecase

import app.api.ApiService
import io.reactivex.Completable
import kr.co.dralero.valrazo.data.user.ProductHistoryRequest

/** Records a viewed product in the user's recently viewed products (POST users/me/history/products). */
class PostProductHistoryUseCase(private val apiService: ApiService) {
    fun post(productIndex: Int, goodsId: Int?): Completable =
        apiService.addProductHistory(ProductHistoryRequest(productIndex)).ignoreElement()
}
