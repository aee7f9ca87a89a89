package kr.co.dralero.valrazo.domain.shopping.usecase

import kr.co.dralero.valrazo.common.extension.IntExtension
import kr.co.dralero.valrazo.data.product.repo.ProductRepositoryImpl
import rx.RxConverter

class ProductDetailUseCase(
    private val productRepository: ProductRepositoryImpl,
) {
    fun getGoodsDetail(
        goodsId: Int,
    ) = RxConverter.toSingleResult(productRepository.fetchGoodsInfo(goodsId))
        .map {
            val productInfo = it.goods
            // Missing goods data gives product id 0, which is still passed to formatId.
            val productId = productInfo?.id ?: 0
            val partnerId = productInfo?.partner?.id
            // Tab, discussion and order ids use the requested goodsId, so goodsId 123 gives
            // "no=123" for each.
            IxroRelEntity(
                productId = IntExtension.formatId(productId),
                tabId = "no=" + goodsId,
                discussionId = "no=" + goodsId,
                orderId = "no=" + goodsId,
                brandId = if (partnerId != null) "no=$partnerId" else ""
            )
        }

}
