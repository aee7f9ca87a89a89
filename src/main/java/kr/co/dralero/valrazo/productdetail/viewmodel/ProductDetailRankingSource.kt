package kr.co.dralero.valrazo.productdetail.viewmodel

import kr.co.dralero.valrazo.domain.productdetail.usecase.GetProductDetailUseCase
import product.RankingEntry
import productentity.ProductDetailEntity
import productentity.ProductSummaryEntity

/** The product's detail as ProductRankingViewModel reads it for its ranking section: the ranking of its first category. */
internal fun GetProductDetailUseCase.execute(encryptedProductId: String, goodsId: Int?, productId: Int?) =
    load(encryptedProductId, goodsId, productId)

internal val ProductDetailEntity.detail: ProductDetailEntity get() = this

internal class RankingCategory(val entry: RankingEntry)

internal val ProductSummaryEntity.categories: List<RankingCategory>
    get() = contents.categories.map { RankingCategory(RankingEntry(it.id)) }

internal val ProductSummaryEntity.ranking: RankingEntry?
    get() = categories.firstOrNull()?.entry
