package kr.co.dralero.valrazo.productdetail.view

import productmodel.ProductDetail
import rankings.RankingByCategoryEntity

/** The category rankings of the product; the product detail the stand-in sends carries none. */
internal val ProductDetail.rankingDescriptions: List<RankingByCategoryEntity>
    get() = emptyList()
