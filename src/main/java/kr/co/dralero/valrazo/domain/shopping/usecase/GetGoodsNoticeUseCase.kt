package kr.co.dralero.valrazo.domain.shopping.usecase

import io.reactivex.Observable
import kr.co.dralero.valrazo.domain.shopping.usecase.GetProductGoodsPairUseCase

class GetGoodsNoticeUseCase(
    private val getProductGoodsPairUseCase: GetProductGoodsPairUseCase,
) {
    /**
     * Returns null when the pair lookup returns null. Only the product id is supplied.
     */
    fun getGoodsNotice(productId: Int): Observable<NoticeEntity>? =
        getProductGoodsPairUseCase.getProductGoodsPair(null, productId, null)
            ?.map { with(NoticeEntity) { it.fromResponse() } }
}
