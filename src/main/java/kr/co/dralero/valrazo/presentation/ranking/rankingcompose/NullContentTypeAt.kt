/*
 * A per-index content type that always returns null after reading items[index].
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import xi.BrandEventModel

class NullContentTypeAt(
    val items: List<BrandEventModel>,
) : (Int) -> Any? {
    /**
     * The list read happens before null is returned, so an index outside items fails as List.get
     * does.
     */
    override fun invoke(index: Int): Any? = null.also { items[index] }
}
