/*
 * Turns an index into a key by fetching the category at that index and passing both to key.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import category.RankingCategory

internal class ItemKeyMapper(
    private val key: (Int, RankingCategory) -> Any,
    private val items: List<RankingCategory>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        val item = items[index]
        return key(index, item)
    }
}
