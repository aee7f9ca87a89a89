/*
 * Returns null for any index, but still reads items[index], so an out-of-range index throws.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import category.RankingCategory

// 모든 아이템의 contentType 은 null
internal class ItemTypeMapper(
    private val items: List<RankingCategory>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
