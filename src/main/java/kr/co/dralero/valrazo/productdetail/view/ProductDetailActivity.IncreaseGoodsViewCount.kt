/*
 * Overload taking a whole ProductDetail that forwards its goods id and the count.
 */
package kr.co.dralero.valrazo.productdetail.view

import kr.co.dralero.valrazo.productdetail.viewmodel.ProductDetailViewModel
import product.ProductDetail

public suspend fun ProductDetailViewModel.updateGoodsViewCount(
    productDetail: ProductDetail,
    increasedCount: Int
) {
    // Throws NullPointerException when goods is null.
    updateGoodsViewCount(productDetail.goods!!.goodsId, increasedCount)
}
