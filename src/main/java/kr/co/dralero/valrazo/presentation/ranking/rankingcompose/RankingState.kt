/*
 * Sealed loading, success or error state; success holds untyped brands and a keyword-result flag.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

sealed class RankingState {
    object Loading : RankingState()
    data class Success(val brands: List<*>, val isKeywordResult: Boolean) : RankingState()
    data class Error(val throwable: Throwable) : RankingState()
}
