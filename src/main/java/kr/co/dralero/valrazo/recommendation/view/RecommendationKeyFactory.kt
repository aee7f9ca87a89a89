/*
 * Builds list item keys from an item's id and its position.
 */
package kr.co.dralero.valrazo.recommendation.view

import recommendation.RecommendationItem

internal object RecommendationKeyFactory : (Int, RecommendationItem) -> String {
    fun buildItemKey(
        index: Int,
        item: RecommendationItem,
    ): String {
        // Appending the index keeps keys distinct when an id repeats, e.g. id 7 at indexes 0 and 5
        // gives "7_0" and "7_5".
        return "${item.id}_$index"
    }

    override fun invoke(index: Int, item: RecommendationItem): String {
        return buildItemKey(index, item)
    }
}
