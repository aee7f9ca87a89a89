/*
 * Turns a RankingView into a no-argument callback that calls onSearchProductClick.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

internal class SearchClickRefAlt(private val view: RankingView) : () -> Unit {
    override fun invoke() {
        view.onSearchProductClick()
    }
}
