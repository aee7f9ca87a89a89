/*
 * Takes a BrandEventModel and discards it, leaving nothing changed.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import xi.BrandEventModel

object ActionNoOpHandler : (BrandEventModel) -> Unit{

    override fun invoke(event: BrandEventModel) {
    }
}
