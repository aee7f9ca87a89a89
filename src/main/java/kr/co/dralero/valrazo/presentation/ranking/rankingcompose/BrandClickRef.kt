/*
 * Turns a RankingView into a one-argument callback that passes each clicked brand unchanged to
 * onBrandClick.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.model.RankingBrand

internal class BrandClickRef(private val view: RankingView) : (RankingBrand) -> Unit {
    override fun invoke(brand: RankingBrand) {
        view.onBrandClick(brand)
    }
}
