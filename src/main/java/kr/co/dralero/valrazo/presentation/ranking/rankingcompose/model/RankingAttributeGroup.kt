package kr.co.dralero.valrazo.presentation.ranking.rankingcompose.model

/** The attributes of one category. */
data class RankingAttributeGroup(val category: RankingProductCategory, val attributes: List<RankingAttributeItem>)
