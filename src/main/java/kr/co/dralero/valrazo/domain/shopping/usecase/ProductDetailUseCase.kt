/*
 * Converts the goods fetch into a single result, then maps the goods data into an entity holding a
 * formatted ask count and query strings built from ids.
 */
package kr.co.dralero.valrazo.domain.shopping.usecase

import kr.co.dralero.valrazo.common.extension.IntExtension
import kr.co.dralero.valrazo.domain.productdetail.usecase.GetProductGoodsPairUseCase
import rx.RxConverter

class ProductDetailUseCase(
    private val productRepository: GetProductGoodsPairUseCase,
) {
    fun getGoodsDetail(
        goodsId: Int,
    ) = RxConverter.toSingleResult(productRepository.fetchGoodsInfo(goodsId))
        .map {
            val productInfo = it.goods
            // Missing goods data gives an ask count of 0, which is still passed to formatId.
            val productId = productInfo?.askCount ?: 0
            val partnerId = productInfo?.partner?.id
            // Three of the queries use the requested goodsId, so 12 gives "no=12"; a null goods or
            // partner leaves partnerQuery empty.
            IxroRelEntity(
                ixroRelCnt = IntExtension.formatId(productId),
                askListQuery = "no=" + goodsId,
                goodsNotifyQuery = "no=" + goodsId,
                goodReturnGuide = "no=" + goodsId,
                partnerQuery = if (partnerId != null) "no=$partnerId" else ""
            )
        }

}
