package kr.co.dralero.valrazo.domain.productdetail.usecase

import io.reactivex.Single
import productentity.ProductDetailEntity
import productentity.ProductDetailTrigger

/** The price details of a product's detail; the detail carries none, so they are empty. */
class GetSampleCategoryUseCase {
    fun load(entity: ProductDetailEntity): Single<Pair<ProductDetailEntity, ProductDetailTrigger>> =
        Single.just(entity to ProductDetailTrigger())
}
