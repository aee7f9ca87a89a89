package model

/** A brand row of a brand ranking, as the ranking detail's list types name it. */
typealias RankingBrand = kr.co.dralero.valrazo.presentation.ranking.rankingcompose.model.RankingBrand
