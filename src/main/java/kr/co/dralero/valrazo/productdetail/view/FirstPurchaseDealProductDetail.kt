package kr.co.dralero.valrazo.productdetail.view

import kr.co.dralero.valrazo.presentation.firstpurchasedeal.FirstPurchaseDealEvent
import kr.co.dralero.valrazo.presentation.firstpurchasedeal.FirstPurchaseDealViewModel
import productmodel.ProductDetail

/** A product with goods on sale loads the first-purchase deal state for its banner, and the deal's goods around its goods. */
fun FirstPurchaseDealViewModel.setProductDetail(productDetail: ProductDetail) {
    if (productDetail.isGoods) onEvent(FirstPurchaseDealEvent.Load)
    productDetail.goods?.let { loadGoodsDeal(it.id) }
}
