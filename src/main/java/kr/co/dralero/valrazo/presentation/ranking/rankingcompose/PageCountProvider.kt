package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import rankingmodel.RankingTheme

internal class PageCountProvider(
    private val pages: List<RankingTheme>
) : () -> Int {

    /**
     * Returns the size at call time; zero when there are no pages.
     */
    override fun invoke(): Int = pages.size

}
