package kr.co.dralero.valrazo.presentation.ranking.rankingcompose.model

/** An attribute of a category: the ranking [id] its list is read from. */
data class RankingAttributeItem(val id: Int, val name: String)
