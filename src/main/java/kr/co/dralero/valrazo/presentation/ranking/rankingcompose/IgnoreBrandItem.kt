/*
 * A stateless no-op brand callback; invoking it with any brand does nothing.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import xi.BrandEventModel

object IgnoreBrandItem : (BrandEventModel) -> Unit {
    override fun invoke(brand: BrandEventModel) { }
}
