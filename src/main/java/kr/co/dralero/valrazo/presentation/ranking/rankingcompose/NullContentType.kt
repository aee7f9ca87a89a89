/*
 * A content-type function that reports null for every brand it receives.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import xi.BrandEventModel

object NullContentType : (BrandEventModel) -> Any? {
    override fun invoke(brand: BrandEventModel): Any? = null
}
