/*
 * Pairs a product detail's product id with an optional dialog state, which passes through
 * unchanged, including null.
 */
package kr.co.dralero.valrazo.productdetail.view

import app.product.ProductDetail
import kr.co.dralero.valrazo.productdetail.viewmodel.ProductDetailViewModel

val detailToPair =
    { detail: ProductDetail, state: ProductDetailViewModel.DialogState? -> Pair(detail.product.id, state) }
