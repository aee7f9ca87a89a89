package model

/** A product row of a ranking list, as the ranking detail's list types name it. */
typealias RankingProduct = kr.co.dralero.valrazo.presentation.ranking.rankingcompose.model.RankingProductDetail
