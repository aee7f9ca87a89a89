/*
 * Binds a theme to a RankingView, so each selected index p1 is reported as onIndexSelected(theme,
 * p1).
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import rankingmodel.RankingTheme

class ThemeIndexSelectCallback(
    private val listener: RankingView,
    private val theme: RankingTheme
) : (Int) -> Unit {

    override fun invoke(p1: Int) {
        listener.onIndexSelected(theme, p1)
    }
}
