/*
 * Supplies a page count by reading pages.size on every call, so an empty theme list yields 0.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.model.RankingTheme

internal class PageCountProvider(
    private val pages: List<RankingTheme>
) : () -> Int {

    override fun invoke(): Int = pages.size

}
