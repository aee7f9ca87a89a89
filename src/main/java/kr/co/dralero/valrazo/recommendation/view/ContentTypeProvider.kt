/*
 * Maps an item index to a content type: each index in range yields null, and an out-of-range index
 * throws from the list access.
 */
package kr.co.dralero.valrazo.recommendation.view

import recommendation.RecommendationItem

internal class ContentTypeProvider(
    private val items: List<RecommendationItem>,
) : (Int) -> Any? {
    override fun invoke(itemIndex: Int): Any? {
        items[itemIndex]
        return null
    }
}
