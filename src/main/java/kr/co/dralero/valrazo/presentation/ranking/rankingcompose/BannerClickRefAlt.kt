/*
 * Turns a RankingView into a no-argument callback that calls onBannerClick.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

internal class BannerClickRefAlt(private val view: RankingView) : () -> Unit {
    override fun invoke() {
        view.onBannerClick()
    }
}
