/*
 * Adapts a key function over index and item into an index-only key lookup on a fixed list; an
 * out-of-range index throws.
 */
package kr.co.dralero.valrazo.recommendation.view

import recommendation.RecommendationItem

internal class ItemKeyProvider(
    private val key: (Int, RecommendationItem) -> Any,
    private val items: List<RecommendationItem>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
