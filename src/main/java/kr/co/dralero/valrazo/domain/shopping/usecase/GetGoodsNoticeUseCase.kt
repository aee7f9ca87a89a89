/*
 * Fetches a product by id through GetProductGoodsPairUseCase, passing null for its other two
 * arguments, and maps each emission to a NoticeEntity.
 */
package kr.co.dralero.valrazo.domain.shopping.usecase

import io.reactivex.Observable
import kr.co.dralero.valrazo.domain.productdetail.usecase.GetProductGoodsPairUseCase

class GetGoodsNoticeUseCase(
    private val getProductGoodsPairUseCase: GetProductGoodsPairUseCase,
) {
    fun getGoodsNotice(productId: Int): Observable<NoticeEntity>? =
        getProductGoodsPairUseCase.fetch(null, productId, null)
            ?.map { with(NoticeEntity) { it.fromResponse() } }
}
