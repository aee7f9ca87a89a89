/*
 * A click handler with no arguments that forwards its stored brand to onBrandPreviewClick when
 * invoked.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import xi.BrandEventModel

/**
 * 브랜드 선택 클릭
 */
class BrandPreviewClick(
    val onBrandPreviewClick: (BrandEventModel) -> Unit,
    val brand: BrandEventModel,
) : () -> Unit {
    override fun invoke() { onBrandPreviewClick(brand) }
}
