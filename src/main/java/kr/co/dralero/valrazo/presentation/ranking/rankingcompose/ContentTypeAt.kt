/*
 * Adapts a per-brand content-type function into a per-index one by looking up items[index].
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import xi.BrandEventModel

class ContentTypeAt(
    val contentType: (BrandEventModel) -> Any?,
    val items: List<BrandEventModel>,
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
