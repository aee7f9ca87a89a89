package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import xi.RankingProduct

/**
 * 아무 동작도 하지 않는 핸들러
 */
internal val EmptyClickHandler: (RankingProduct) -> Unit = {}
